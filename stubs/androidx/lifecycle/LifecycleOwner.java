// Stand-in for androidx.lifecycle (an Android library served only as an AAR): the owner of a Lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
