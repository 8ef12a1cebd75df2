/*
 * Adapter callback for HomeFragment that holds a fragment reference and declares no callback
 * bodies of its own.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.adapter.HomeCallback;

class HomeAdapterCallbackImpl implements HomeCallback {
  final HomeFragment homeFragment;

  HomeAdapterCallbackImpl(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }
}
