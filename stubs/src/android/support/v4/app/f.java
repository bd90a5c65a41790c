package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter, not the support library: the shrunk names that the app's fragments use for the
 * served support library's Fragment, each handed on to the real member.
 */
public class f extends Fragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** getActivity. */
    public final FragmentActivity k() {
        return getActivity();
    }

    /** getContext. */
    public final Context j() {
        return getContext();
    }

    /** startActivity. */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** requestPermissions. */
    public final void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onRequestPermissionsResult, without the permissions. */
    public void a(int requestCode, int[] grantResults) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, grantResults);
    }

    /** onResume: an override calls super. */
    public void n() {
        super.onResume();
    }

    @Override
    public void onResume() {
        n();
    }

    /** onDestroy: an override calls super. */
    public void g() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        g();
    }

    /** onDestroyView: an override calls super. */
    public void p() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyView() {
        p();
    }
}
