/*
 * Shows a grid of theme colours in a dialog and saves the tapped position as the theme index. Each
 * grid position is an index into ThemeUtils.themeColorArr, and that same number is what AppSetting
 * stores, so the adapter and the click handler depend on the same ordering. After a change the
 * host, which must be a MainActivity, is told to recolour its titles. Tile drawables are cached in
 * colorDrawables across getView calls.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.HashMap;
import java.util.Map;

public class ColorDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    /**
     * Keyed by grid position as a string and filled lazily by ColorAdapter.getView.
     */
    Map<String, ColorDrawable> colorDrawables = new HashMap<String, ColorDrawable>();

    public static ColorDialogFragment newInstance(){
        return new ColorDialogFragment();
    }

    /**
     * Removes any dialog already attached under the same tag before showing a new one.
     */
    public static void launch(FragmentActivity activity) {
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("ColorDialogFragment");
        if (prev != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        DialogFragment dialog = newInstance();
        dialog.show(activity.getSupportFragmentManager(), "ColorDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        View view = View.inflate(getActivity(), R.layout.ui_setting_colors_dialog, null);
        GridView gridView = (GridView)view.findViewById(R.id.grid);
        gridView.setAdapter(new ColorAdapter(this));
        gridView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
        // The only button, labelled 取消, has a null listener, so tapping it just closes the dialog.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton("取消",null)
                .create();
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the current theme only closes the dialog. Any other position is saved first, and
        // then the host reapplies its title colours, so a host that is not a MainActivity makes
        // the cast fail.
        if (position == AppSetting.getThemeColor()) {
            dismiss();
        } else {
            AppSetting.setThemeColor(position);
            dismiss();
            ((MainActivity) getActivity()).setTitleBackgroundColor();
            ((MainActivity) getActivity()).setMoreTitleColor();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    class ColorAdapter extends BaseAdapter{

        final ColorDialogFragment fragment;

        ColorAdapter(ColorDialogFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return ThemeUtils.themeColorArr.length;
        }

        @Override
        public Object getItem(int position) {
            return ThemeUtils.themeColorArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = View.inflate(fragment.getActivity(), R.layout.item_color, null);
            }
            int index = position;
            if (!colorDrawables.containsKey(String.valueOf(index))){
                // Each row of themeColorArr holds colour resource ids, and the row's first entry
                // fills the tile. The drawable is created once per position and reused after that.
                colorDrawables.put(String.valueOf(index), new ColorDrawable(fragment.getResources().getColor(ThemeUtils.themeColorArr[position][0])));
            }
            ((ImageView)convertView.findViewById(R.id.imageColor)).setImageDrawable(colorDrawables.get(String.valueOf(index)));
            ImageView imageSelected = (ImageView)convertView.findViewById(R.id.imageSelected);
            // The check mark is shown only on the tile matching the saved theme index. It is
            // hidden on every other tile because a recycled view may still have it visible.
            int themeColor = AppSetting.getThemeColor();
            if(themeColor == index){
                imageSelected.setVisibility(View.VISIBLE);
            }
            else{
                imageSelected.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}
