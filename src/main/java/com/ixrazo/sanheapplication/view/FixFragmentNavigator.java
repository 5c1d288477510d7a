/*
 * Keeps one fragment per navigation destination in a single container and switches pages by hiding
 * the current primary navigation fragment and showing or adding the target, which is tagged with
 * the destination id. navigate commits that transaction and then records the id in its own back
 * stack, and popBackStack only drops the last recorded id, leaving the fragments as they are.
 */
package com.ixrazo.sanheapplication.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

/**
 * 底部导航用的 FragmentNavigator：每个页面的 Fragment 只创建一次，切换时隐藏和显示，不再替换，
 * 页面回来时内容保持原样。
 */
@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends FragmentNavigator {
    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    //与 NavController 返回栈对应的页面 id
    private final ArrayDeque<Integer> mBackStack = new ArrayDeque<>();

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Committing after the state is saved would throw, so the call is dropped, and returning
        // null reports that no navigation took place.
        if (mFragmentManager.isStateSaved()) {
            return null;
        }
        String className = destination.getClassName();
        // A leading dot marks a name relative to the app package, so ".Foo" becomes the package
        // name followed by ".Foo".
        if (className.charAt(0) == '.') {
            className = mContext.getPackageName() + className;
        }
        int destId = destination.getId();
        // The tag is the destination id as text, so each destination maps to exactly one fragment,
        // which later calls find and reuse.
        String tag = String.valueOf(destId);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment current = mFragmentManager.getPrimaryNavigationFragment();
        Fragment frag = mFragmentManager.findFragmentByTag(tag);
        // Skipped when the target is already the primary fragment, so navigating to the visible
        // page does not hide it.
        if (current != null && current != frag) {
            ft.hide(current);
        }
        if (frag == null) {
            frag = mFragmentManager.getFragmentFactory().instantiate(mContext.getClassLoader(), className);
            // Arguments reach a page only when it is first created, and args from later
            // navigations to an existing page are dropped.
            frag.setArguments(args);
            ft.add(mContainerId, frag, tag);
        } else {
            ft.show(frag);
        }
        // The next navigate call reads this back through getPrimaryNavigationFragment as the page
        // to hide.
        ft.setPrimaryNavigationFragment(frag);
        ft.setReorderingAllowed(true);
        ft.commit();

        // Checked after the commit, so a single-top repeat still shows the page but adds no
        // back-stack entry and returns null.
        boolean isSingleTop = navOptions != null && navOptions.shouldLaunchSingleTop()
                && !mBackStack.isEmpty() && mBackStack.peekLast() == destId;
        if (isSingleTop) {
            return null;
        }
        mBackStack.add(destId);
        return destination;
    }

    @Override
    public boolean popBackStack() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        // Only the id is removed here; hiding and showing pages happens only in navigate.
        mBackStack.removeLast();
        return true;
    }
}
