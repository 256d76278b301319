/*
 * Turns a class's ViewMapping annotation into an inflated view, using the annotation's value as a
 * layout resource id. Both public methods read it through getViewMapping, and mapForRecyclerView
 * also builds the holder from the inflated view and stores it as the view's tag.
 */
package aldevel.appbase.viewmapping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public final class ViewMapUtil {
    //region Public APIs

    @SuppressWarnings("unchecked")
    public static View inflate(Object viewHolderObj, LayoutInflater li, ViewGroup parent) {
        ViewMapping vm = getViewMapping(viewHolderObj.getClass());
        int id = vm.value();
        // False keeps the view unattached, so parent only supplies layout params.
        return li.inflate(id, parent, false);
    }

    public static <T> T mapForRecyclerView(Context context, Class<T> viewHolderClass, ViewGroup parent) {
        T viewHolder = null;

        try {
            ViewMapping vm = getViewMapping(viewHolderClass);
            int id = vm.value();
            View view = LayoutInflater.from(context).inflate(id, parent, false);

            // getConstructor finds only a public constructor taking exactly one View.
            Constructor vhCons = viewHolderClass.getConstructor(new Class[] {View.class});
            vhCons.setAccessible(true);

            viewHolder = (T) vhCons.newInstance(view);
            view.setTag(viewHolder);
        }
        catch (Exception e) {
            // Any failure, including a class without ViewMapping, lands here, and the method
            // returns null.
            e.printStackTrace();
        }

        return viewHolder;
    }

    //endregion

    //region Private Methods

    private static ViewMapping getViewMapping(Class clazz) {
        return (ViewMapping) clazz.getAnnotation(ViewMapping.class);
    }

    //endregion
}
