package melreza;

import functions.NoArgFunction;

import java.io.Serializable;

import markers.Sentinel;

import qrcode.reader.qrscanner.barcodescanner.activity.changelanguage.ChangeLanguageActivity;

import runtime.NullChecks;

/**
 * No lock and no volatile field. Writes from one thread are not guaranteed visible to another.
 */
public final class UnsafeLazy<T> implements Serializable {
    public NoArgFunction<? extends T> initializer;
    public Object value;

    public UnsafeLazy(ChangeLanguageActivity.LazyInitializer aVar) {
        this.initializer = (NoArgFunction<? extends T>) aVar;
        this.value = Sentinel.SHARED_INSTANCE;
    }

    @Override
    public final String toString() {
        // Shows the stored value or the placeholder text. It never runs the initializer.
        Object current = this.value;
        Sentinel sentinel = Sentinel.SHARED_INSTANCE;
        if (current != sentinel) {
            if (current == sentinel) {
                NoArgFunction<? extends T> aVar = this.initializer;
                NullChecks.checkNotNull(aVar);
                this.value = aVar.call();
                this.initializer = null;
            }
            return String.valueOf(this.value);
        }
        return "Lazy value not initialized yet.";
    }
}
