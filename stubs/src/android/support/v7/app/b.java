package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Adapter, not the support library: the shrunk names that the app uses for the served support
 * library's AlertDialog builder. The builder's parameters stand in field {@code a}, where the
 * app may set them directly; {@link a#a()} hands them on to a real {@link AlertDialog.Builder}.
 */
public final class b {

    /** The builder's parameters. */
    public static final class Params {
        public final Context a;
        CharSequence title, message;
        /** Positive button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        /** Negative button text and listener. */
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        /** Cancelable. */
        public boolean r = true;

        Params(Context context) {
            a = context;
        }
    }

    /** AlertDialog.Builder. */
    public static class a {
        public final Params a;

        public a(Context context) {
            a = new Params(context);
        }

        /** setTitle. */
        public a a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** setMessage. */
        public a b(CharSequence message) {
            a.message = message;
            return this;
        }

        /** setPositiveButton. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.k = listener;
            return this;
        }

        /** setNegativeButton. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.n = listener;
            return this;
        }

        /** create. */
        public AlertDialog a() {
            return new AlertDialog.Builder(a.a)
                    .setTitle(a.title)
                    .setMessage(a.message)
                    .setPositiveButton(a.i, a.k)
                    .setNegativeButton(a.l, a.n)
                    .setCancelable(a.r)
                    .create();
        }

        /** show. */
        public AlertDialog b() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
