package com.galtalio.fragment;

import androidx.fragment.app.Fragment;

/**
 * Child page type of SKAdminFragment1's indicator pager; that fragment only declares fields of it.
 */
public class SKAdminChildFragment1 extends Fragment {
}
