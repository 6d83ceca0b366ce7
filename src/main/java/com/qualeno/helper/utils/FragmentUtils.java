/*
 * Puts each add or remove into its own fragment transaction and commits it right away.
 */
package com.qualeno.helper.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds and removes fragments in one step.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state; the change may then be missing when that state is restored.
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
