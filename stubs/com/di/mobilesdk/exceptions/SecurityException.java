// Stand-in for the security exception of the com.di mobile SDK, which the app's login calls declare.
package com.di.mobilesdk.exceptions;

public class SecurityException extends Exception {
}
