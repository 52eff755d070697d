/*
 * A radio group whose radio buttons may sit inside nested layouts. A RadioGroupHierarchyListener
 * is attached in both constructors. findRadioButtons walks any view tree depth-first and gathers
 * every RadioButton at any depth. check is guarded by a flag so a call made while a check is
 * already running is dropped.
 */
package com.qihoo.freewifi.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import unnamed.RadioGroupHierarchyListener;

public class FlowRadioGroup extends RadioGroup {

    private boolean checking = false;

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public FlowRadioGroup(Context context) {
        super(context);
        initListener();
    }

    private void initListener() {
        setOnHierarchyChangeListener(new RadioGroupHierarchyListener(this));
    }

    @Override
    public void check(int id) {
        // guards against re-entrant checks triggered by the listener
        if (checking) {
            return;
        }

        // Nested check calls fired by listeners during super.check return at the guard, so only
        // the outermost id is applied.
        checking = true;
        super.check(id);
        checking = false;
    }

    /**
     * Static entry point that collects buttons under any ViewGroup using the given group. A null
     * viewGroup yields an empty list.
     */
    public static ArrayList<RadioButton> findRadioButtons(FlowRadioGroup flowRadioGroup, ViewGroup viewGroup) {
        return flowRadioGroup.getRadioButtons(viewGroup);
    }

    private ArrayList<RadioButton> getRadioButtons(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return new ArrayList<>();
        }

        ArrayList<RadioButton> arrayList = new ArrayList<>();
        collectRadioButtons(viewGroup, arrayList);
        return arrayList;
    }

    private void collectRadioButtons(ViewGroup viewGroup, ArrayList<RadioButton> arrayList) {
        // Buttons are added in child order, depth-first. For example, children [A, LinearLayout[B,
        // C], D] yield A, B, C, D.
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof RadioButton) {
                arrayList.add((RadioButton) childView);
            } else if (childView instanceof ViewGroup) {
                collectRadioButtons((ViewGroup) childView, arrayList);
            }
        }
    }

}
