/*
 * Plain holder for a fragment's class, arguments, instance and tag.
 */
package com.zaltavan.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {

    Bundle arguments;

    Class<?> fragmentClass;

    Fragment fragment;

    String tag;
}
