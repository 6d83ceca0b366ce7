/*
 * An empty androidx Fragment with no layout of its own, so it shows nothing.
 */
package com.qualeno.newsmain.Sub;

import androidx.fragment.app.Fragment;

public class OpinionSearchFragment extends Fragment {
}
