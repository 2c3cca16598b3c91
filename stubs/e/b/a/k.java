// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation.SupportFragment) on the framework
// android.app.Fragment. The framework lifecycle reaches the obfuscated names the screens override:
// q0 onAttach, x0 onCreateView, S0 onViewCreated, O0 onResume, J0 onPause, P0 onSaveInstanceState,
// A0 onDestroyView, y0 onDestroy, o0 onActivityResult, a() onBackPressedSupport. Z is the host activity.
package e.b.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.m.a.h;

public class k extends Fragment {
    public i_2 Z;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Z = (i_2) getActivity();
        q0(context);
    }

    public void q0(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x0(inflater, container, savedInstanceState);
    }

    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        S0(view, savedInstanceState);
    }

    public void S0(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        O0();
    }

    public void O0() {
    }

    @Override
    public void onPause() {
        super.onPause();
        J0();
    }

    public void J0() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        P0(outState);
    }

    public void P0(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        A0();
    }

    public void A0() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        y0();
    }

    public void y0() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        o0(requestCode, resultCode, data);
    }

    public void o0(int requestCode, int resultCode, Intent data) {
    }

    // Back press: true when handled here.
    public boolean a() {
        return false;
    }

    // A library callback with no work of its own; the screens only chain to it.
    public void o() {
    }

    public boolean d0() {
        return isAdded();
    }

    public Fragment N() {
        return getParentFragment();
    }

    public Bundle A() {
        return getArguments();
    }

    public void z1(Bundle args) {
        setArguments(args);
    }

    public h B() {
        return new h(getChildFragmentManager());
    }

    public Context C() {
        return getContext();
    }

    public Activity v() {
        return getActivity();
    }

    public Resources P() {
        return getResources();
    }

    public String V(int resId) {
        return getString(resId);
    }

    public void H1(Intent intent) {
        startActivity(intent);
    }

    // pop(): back to the fragment under this one.
    public void N1() {
        getFragmentManager().popBackStack();
    }

    public h_2 M1() {
        return new h_2(getFragmentManager());
    }
}
