/*
 * Acts as a coroutine exception handler that forwards each exception to the thread pre-handler on
 * the current thread, but only on API levels 26 and 27. It finds that pre-handler by reflection on
 * Thread, and runs the lookup once and caches the outcome. On other API levels, or when no
 * pre-handler is set, handleException returns without doing anything.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UncaughtHandlerCompat extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Holds this as a marker for "not yet looked up". Afterwards it holds the found Method or
     * null, so a failed lookup is cached too and never retried.
     */
    private volatile Object _preHandler = this;

    public UncaughtHandlerCompat() {
        super(CoroutineExceptionHandler.Key);
    }

    private Method findPreHandler() {
        Object value = _preHandler;
        if (value != this)
            return (Method) value;
        Method m;
        try {
            m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // A method that is not both public and static is cached as null, because it is later
            // invoked with a null receiver.
            if (!Modifier.isPublic(m.getModifiers()) ||
                    !Modifier.isStatic(m.getModifiers()))
                m = null;
        } catch (Throwable th) {
            m = null;
        }
        _preHandler = m;
        return m;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // On API 26 and 27, pass the exception to the thread's uncaught exception pre-handler
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Thread.UncaughtExceptionHandler handler = null;
            Method preHandler = findPreHandler();
            Object localPreHandler;
            try {
                localPreHandler = (preHandler != null ? preHandler.invoke(null) : null);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw UncaughtHandlerCompat.<RuntimeException>rethrow(e);
            }
            // The instanceof test also rejects a null result, so nothing is called when the lookup
            // failed or no pre-handler is set.
            if (localPreHandler instanceof Thread.UncaughtExceptionHandler)
                handler = (Thread.UncaughtExceptionHandler) localPreHandler;

            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    // Lets a checked exception propagate unchanged, since the overridden method declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
