/*
 * Collects RxJava Disposables in one lazily created CompositeDisposable so they can be disposed
 * together.
 */
package library;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {
    private CompositeDisposable disposables;

    public synchronized void add(Disposable disposable) {
        // The container is created once and never replaced, so after dispose() RxJava's
        // CompositeDisposable disposes any later added item at once.
        if (disposables == null) disposables = new CompositeDisposable();

        // Null and already disposed items are skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposables.add(disposable);
        }
    }

    public void dispose() {
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }

        if (disposables != null) {
            disposables.clear();
        }

    }

    public void disposeAndAdd(Disposable disposable) {

        // Disposes the given item, then removes it from the container without disposing it again;
        // a null argument throws NullPointerException.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposables != null) {
            disposables.delete(disposable);
        }
    }
}
