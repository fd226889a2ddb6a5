/*
 * Feeds a RecyclerView with one row per ConfigPojo plus one trailing footer row. Rows are told
 * apart by position: the index equal to the list size gets FOOTER_VIEW and the cv_predef_footer
 * layout, and every other index gets cv_predef. Binding fills a row's image and name, and for
 * custom configs the two URL labels and a delete button that calls the host Predefined_Activity.
 * Tapping a row opens Web_Activity with the config's id, and tapping the footer opens Add_Activity
 * and finishes the host. Because the context is cast to Activity and Predefined_Activity, it has
 * to be a Predefined_Activity for every click path to work.
 */
package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.Add_Activity;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.Predefined_Activity;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.Web_Activity;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.ConfigPojo;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.utils.FontCache;
import mobi.dorvoza.photo.video.dualbrowser.R;

public class Predefined_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the caller's own list object, so later changes to that list show up here once the
     * view is refreshed.
     */
    private List<ConfigPojo> listConfigs;
    private Context context;
    /**
     * Loaded once and shared by every row and the footer.
     */
    Typeface typeface;
    /**
     * View-type code; it only has to differ from the default 0 returned by super.getItemViewType.
     */
    private static final int FOOTER_VIEW = 111;

    public Predefined_Adapter(Context context, List<ConfigPojo> listConfigs) {
        this.listConfigs = listConfigs;
        this.context = context;
        typeface = FontCache.get(context, "fuente_general.ttf");
    }

    /**
     * A null list gives no rows, not even the footer. An empty list gives just the footer, and n
     * configs give n + 1 rows.
     */
    @Override
    public int getItemCount() {
        if(listConfigs==null){
            return 0;
        }else if(listConfigs.size()==0){
            return 1;
        }else{
            return listConfigs.size()+1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 configs, positions 0 to 2 are normal rows and position 3 is the footer. A null
        // list never reaches here because the count is 0.
        if(position == listConfigs.size()){
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Binds NormalViewHolder's fields through Butterknife's Utils.findRequiredViewAsType, and
     * unbind clears them again.
     */
    public class NormalViewHolder_ViewBinding implements Unbinder {
        private NormalViewHolder target;

        @UiThread
        public NormalViewHolder_ViewBinding(NormalViewHolder target, View source) {
            this.target = target;

            target.configLayout = Utils.findRequiredViewAsType(source, R.id.ly_config, "field 'ly_config'", LinearLayout.class);
            target.customLayout = Utils.findRequiredViewAsType(source, R.id.ly_custom, "field 'ly_custom'", LinearLayout.class);
            target.deleteButton = Utils.findRequiredViewAsType(source, R.id.f_delete, "field 'f_delete'", FrameLayout.class);
            target.configImage = Utils.findRequiredViewAsType(source, R.id.iv_config, "field 'iv_config'", ImageView.class);
            target.configText = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'tv_config'", TextView.class);
            target.url1Text = Utils.findRequiredViewAsType(source, R.id.tv_url1, "field 'tv_url1'", TextView.class);
            target.url2Text = Utils.findRequiredViewAsType(source, R.id.tv_url2, "field 'tv_url2'", TextView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            NormalViewHolder target = this.target;
            // A second unbind throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.configLayout = null;
            target.customLayout = null;
            target.deleteButton = null;
            target.configImage = null;
            target.configText = null;
            target.url1Text = null;
            target.url2Text = null;
        }
    }


    /**
     * Looks up its views directly with findViewById, so it works without the binding class.
     */
    public static class NormalViewHolder  extends RecyclerView.ViewHolder  {
        FrameLayout deleteButton;
        ImageView configImage;
        LinearLayout configLayout;
        LinearLayout customLayout;
        TextView configText;
        TextView url1Text;
        TextView url2Text;

        public NormalViewHolder(View itemView){
            super(itemView);

            deleteButton = itemView.findViewById(R.id.f_delete);
            configImage = itemView.findViewById(R.id.iv_config);
            configLayout = itemView.findViewById(R.id.ly_config);
            customLayout = itemView.findViewById(R.id.ly_custom);
            configText = itemView.findViewById(R.id.tv_config);
            url1Text = itemView.findViewById(R.id.tv_url1);
            url2Text = itemView.findViewById(R.id.tv_url2);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof NormalViewHolder) {
                final NormalViewHolder genericViewHolder = (NormalViewHolder) holder;
                // The config's image is a resource name, turned into a mipmap id in this package
                // at bind time.
                Glide.with(context).load(context.getResources().getIdentifier(
                        listConfigs.get(position).getImage(), "mipmap", context.getPackageName()))
                        .into(genericViewHolder.configImage);
                // The text size scales with screen width in pixels using integer division; a 1080
                // px wide screen gives 1080 / 28 = 38 px.
                genericViewHolder.configText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 28);
                genericViewHolder.configText.setTypeface(typeface);
                genericViewHolder.configText.setText(listConfigs.get(position).getName());
                // Both branches set enabled and visibility because recycled holders keep the state
                // of their previous row.
                if (listConfigs.get(position).isCustom()) {
                    genericViewHolder.deleteButton.setEnabled(true);
                    genericViewHolder.customLayout.setVisibility(View.VISIBLE);
                    // On a 1080 px screen the URL labels come out at 1080 / 22 = 49 px.
                    genericViewHolder.url1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 22);
                    genericViewHolder.url1Text.setTypeface(typeface);
                    genericViewHolder.url1Text.setText(listConfigs.get(position).getUrl1_text());
                    genericViewHolder.url2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 22);
                    genericViewHolder.url2Text.setTypeface(typeface);
                    genericViewHolder.url2Text.setText(listConfigs.get(position).getUrl2_text());
                    genericViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        // On click it looks up the config at the position captured when this row
                        // was bound.
                        @Override
                        public void onClick(View view) {
                            ((Predefined_Activity) context).deleteConfig(listConfigs.get(position));
                        }
                    });
                } else {
                    // A listener left from an earlier custom binding may still be attached, but a
                    // disabled view does not deliver clicks to it.
                    genericViewHolder.deleteButton.setEnabled(false);
                    genericViewHolder.customLayout.setVisibility(View.GONE);
                }
                genericViewHolder.configLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, Web_Activity.class);
                        // Web_Activity reads this key with getIntExtra and defaults to 0.
                        intent.putExtra("id", listConfigs.get(position).getId());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                });
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // On a 1080 px screen the footer text is 1080 / 32 = 33 px.
                footerViewHolder.customText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 32);
                footerViewHolder.customText.setTypeface(typeface);
                footerViewHolder.addLayout.setOnClickListener(new AddConfigClickListener());
            }
        }catch (Exception e){
            // Any exception while binding is printed and then swallowed, so the row may stay
            // partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, so only the position equal to the list size
        // inflates the footer layout.
        if(viewType == FOOTER_VIEW) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_predef_footer, parent, false));
        }
        return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_predef, parent, false));
    }

    class AddConfigClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Opens the add screen with no transition animation and finishes the host, so the list
            // is not left behind it on the back stack.
            context.startActivity(new Intent(context, Add_Activity.class));
            ((Activity) context).overridePendingTransition(0,0);
            ((Activity) context).finish();
        }
    }

    /**
     * Callback type with a single method that receives a row position.
     */
    public interface onAddTextViewCustomListener{
        void onAdListener(int position);
    }

    /**
     * Binds FooterViewHolder's two fields through Butterknife's Utils and clears them in unbind,
     * following the same rules as the normal binding.
     */
    public class FooterViewHolder_ViewBinding implements Unbinder {
        private FooterViewHolder target;

        @UiThread
        public FooterViewHolder_ViewBinding(FooterViewHolder target, View source) {
            this.target = target;

            target.addLayout = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'ly_add'", LinearLayout.class);
            target.customText = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tv_custom'", TextView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            FooterViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.addLayout = null;
            target.customText = null;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addLayout;
        TextView customText;

        /**
         * Looks up the add area and its label directly, in the same way as NormalViewHolder.
         */
        FooterViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.ly_add);
            customText = itemView.findViewById(R.id.tv_custom);
        }
    }
}
