package com.ixnevex.newsmodule.fragment;

/** Marks a fragment that sets its own top padding (navPaddingTopMatch) instead of its container. */
public interface NoPaddingTopFragment {
}
