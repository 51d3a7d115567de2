/*
 * Builds a CommonListDialog from a collection of items, wiring each non-null item's click to one
 * listener that receives the item's view, its position and its text.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.view.View;

import com.evmebex.dialog.CommonListDialog;

import java.util.Collection;

public class CommonListDialogHelper {

    public static CommonListDialog createDialog(
        Context context,
        Collection<CommonListDialog.ListItem> items,
        OnItemClickListener listener
    ) {
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);

        // Counts every element, null ones included, so an index matches the item's position in the
        // collection even when earlier entries are skipped.
        int i = 0;
        for(CommonListDialog.ListItem item: items) {
            if (item != null) {
                /* effectively final copy of the index for the callback */
                int itemIndex = i;
                item.setClickListener((view) -> {
                    dispatchItemClick(listener, item, itemIndex, view);
                });
                builder.addItem(item);
            }

            i++;
        }

        return builder.create();
    }

    private static void dispatchItemClick(OnItemClickListener listener, CommonListDialog.ListItem item, int index, View view) {
        // A null listener is allowed; clicks then do nothing.
        if (listener != null) {
            listener.onItemClick(
                item.getView(),
                index,
                item.getText()
            );
        }
    }

    public static interface OnItemClickListener {

        void onItemClick(View itemView, int index, String itemText);

    }
}
