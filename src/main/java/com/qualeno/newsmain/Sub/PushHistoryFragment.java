/*
 * An empty androidx Fragment that defines no view, so it shows nothing on screen.
 */
package com.qualeno.newsmain.Sub;

import androidx.fragment.app.Fragment;

public class PushHistoryFragment extends Fragment {
}
