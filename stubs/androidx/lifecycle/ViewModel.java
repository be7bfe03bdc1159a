// Stand-in for androidx.lifecycle.ViewModel: state kept for an owner by its ViewModelStore; onCleared runs when
// the owner goes away for good.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
