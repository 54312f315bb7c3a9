/*
 * Inflates every layout that has a generated binding class and checks that the binding returned is
 * of that class. It walks R.layout by reflection, derives the binding class name from each field
 * name and skips layouts with no such class. It inflates the rest under the app theme into a
 * throwaway parent and requires at least 39 to be bound.
 */
package com.syteza.wtalk.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.common.base.CaseFormat;
import com.syteza.wtalk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Every data-bound layout inflates into its own binding class: the root tag, the binding_N
     * tags and the ids match what the binding looks up, with views of the types it casts to.
     */
    @Test
    public void everyLayoutInflatesIntoItsBinding() throws Exception {
        final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        final FrameLayout parent = new FrameLayout(inflater.getContext());
        final List<String> bound = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            final String name = field.getName();
            // For example, a field named activity_main maps to ActivityMainBinding.
            final String bindingName = CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, name) + "Binding";
            final Class<?> bindingClass;
            try {
                bindingClass = Class.forName("com.syteza.wtalk.databinding." + bindingName);
            } catch (ClassNotFoundException e) {
                // Layouts without data binding have no such class and are skipped, so they are not
                // counted.
                continue;
            }
            // getInt(null) reads the static layout id; with attachToParent false, the parent only
            // supplies layout params.
            final ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), parent, false);
            assertEquals(name, bindingClass, binding.getClass());
            bound.add(name);
        }
        // The lower bound keeps the test from passing if every class lookup fails and every layout
        // is skipped.
        assertTrue(bound.toString(), bound.size() >= 39);
    }
}
