/*
 * Renders scan history in a RecyclerView as section headers mixed with result rows. For each
 * position, isHeaderPosition decides whether a HistoryHeader sits there, and that drives both
 * getItemViewType and the branch taken in onBindViewHolder. Each row shows an icon picked by
 * typeValue, the note as its title, the display value and the date; UPC_A and EAN_13 product codes
 * also get a country name added to the value. Taps on a row go to listener.onItemOpen, the
 * trailing button goes to a CreateCodeDispatchClickListener, and deleteMode switches that button's
 * icon and tint.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.billing.HistoryHeader;
import app.billing.ResultHelper;
import app.handlers.CreateCodeDispatchClickListener;

import java.util.ArrayList;
import java.util.Locale;

import qrcode.reader.qrscanner.barcodescanner.R;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for dp conversion and colors, and cast to Activity for the country lookup, so it must
     * be an Activity whenever a UPC_A or EAN_13 row is bound.
     */
    public final Context context;
    /**
     * Items mix HistoryHeader entries, shown as section headers, with HistoryItem entries, shown
     * as rows. Any other type fails a cast when bound.
     */
    public final ArrayList<Object> items;
    /**
     * Read at tap time; while it is null, row taps are ignored.
     */
    public HistoryActionListener listener;
    /**
     * Read during bind, so rows already on screen change their button only after they are rebound.
     */
    public boolean deleteMode = false;

    public interface HistoryActionListener {
        void onItemDelete(HistoryItem item, int position);
        void onItemOpen(HistoryItem item, int position);
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView result;
        public final TextView date;
        public final ImageView actionIcon;
        public final ImageButton deleteButton;
        public final LinearLayout itemLayout;
        public final CardView card;

        public HistoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.result = view.findViewById(R.id.result);
            this.date = view.findViewById(R.id.date);
            this.actionIcon = view.findViewById(R.id.actionIcon);
            this.deleteButton = view.findViewById(R.id.img_delete);
            this.itemLayout = view.findViewById(R.id.item_history_layout);
            this.card = view.findViewById(R.id.parent_item);

            // getAdapterPosition can be -1 while an update is pending. isHeaderPosition treats
            // that as a header, so such a tap is dropped before it reaches the cast.
            itemLayout.setOnClickListener(e -> {
                HistoryActionListener listener = outer().listener;
                if (listener != null && !outer().isHeaderPosition(getAdapterPosition())) {
                    outer().listener.onItemOpen((HistoryItem) outer().items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
            // The delete button gets its own handler, built with the code 2 and this holder.
            deleteButton.setOnClickListener(new CreateCodeDispatchClickListener(2, this));
        }

        private final HistoryAdapter outer() {
            return HistoryAdapter.this;
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
        }
    }

    public HistoryAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * View type 0 is a header and 1 is a history row, and the branch in onCreateViewHolder below depends on these
     * exact values.
     */
    @Override
    public final int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_history, parent, false);
            return new HistoryViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header position must hold a HistoryHeader, or the cast below throws.
        if (isHeaderPosition(position)) {
            HistoryHeader token = (HistoryHeader) items.get(position);
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The first header gets 14 dp above its title and later headers get 7 dp, so the list
            // opens with a wider gap; the gap below is 7 dp in both cases.
            int paddingTop = position == 0 ? AppUtils.dpToPx(context, 14) : AppUtils.dpToPx(context, 7);
            int paddingBottom = AppUtils.dpToPx(context, 7);
            headerHolder.title.setPadding(0, paddingTop, 0, paddingBottom);
            headerHolder.title.setText(token.title);
            // ResultHelper.getThemeColor must return a color resource id, not a color value,
            // because the result goes through getColor.
            headerHolder.title.setTextColor(context.getResources().getColor(ResultHelper.getThemeColor(context)));
        } else {
            HistoryItem historyItem = (HistoryItem) items.get(position);
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            // A row at position 0 gets the same 14 dp top gap as a leading header.
            if (position == 0) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) historyHolder.card.getLayoutParams();
                lp.setMargins(AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 14), AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 7));
                historyHolder.card.requestLayout();
            } else {
                // A view recycled from position 0 gets back the layout's 7 dp top gap.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) historyHolder.card.getLayoutParams();
                lp.setMargins(AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 7), AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 7));
                historyHolder.card.requestLayout();
            }
            // Only a NullPointerException is caught here. It stops binding at the step that
            // failed, and the remaining views keep whatever they showed before.
            try {
                if (deleteMode) {
                    // In deleteMode the button shows the close icon tinted color_two; otherwise it
                    // shows the go icon tinted grey1.
                    historyHolder.deleteButton.setVisibility(View.VISIBLE);
                    historyHolder.deleteButton.setImageResource(R.drawable.ic_close);
                    historyHolder.deleteButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_two)));
                } else {
                    historyHolder.deleteButton.setImageResource(R.drawable.ic_go);
                    historyHolder.deleteButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grey1)));
                }
                // Each occurrence of the two characters &' becomes a double quote for display.
                String resultStr = historyItem.displayValue.replaceAll("&'", "\"");
                // Type 5 rows carry the barcode format as integer text in valueFormat; a blank
                // value skips the country suffix.
                if (historyItem.typeValue == 5) {
                    String text = historyItem.valueFormat;
                    if (!AppUtils.isBlank(text)) {
                        String result = historyItem.displayValue;
                        // valueFormat must hold integer text here, because a NumberFormatException
                        // is not caught by the handler around this block.
                        int format = Integer.parseInt(text);
                        String formatStr = AppUtils.barcodeFormatName(format);
                        if (formatStr.equals("UPC_A") || formatStr.equals("EAN_13")) {
                            // Picks a three-character prefix. For UPC_A "012345678905" it is
                            // "012"; for UPC_A "712345678905" a 0 is put in front to give "071";
                            // for EAN_13 "4006381333931" it is "400".
                            String nation = formatStr.equalsIgnoreCase("UPC_A") ? result.startsWith("0") ? result.substring(0, 3) : "0" + result.substring(0, 2) : result.substring(0, 3);
                            String countryCode = AppUtils.getOriginCountry((Activity) context, nation);
                            // Builds a Locale with an empty language and the returned country
                            // code. getDisplayCountry then names that country in the default
                            // locale, so "DE" gives "Germany" under an English locale.
                            Locale loc = new Locale("", countryCode);
                            String countryName = loc.getDisplayCountry();
                            resultStr += ", " + countryName;
                        }
                    }
                }
                // Types 3 and 5 share the barcode icon; any value not listed falls back to the QR
                // code icon.
                switch (historyItem.typeValue) {
                    case 1:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_contact);
                        break;
                    case 2:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_mail);
                        break;
                    case 3:
                    case 5:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_barcode);
                        break;
                    case 4:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_phone_cycle_white);
                        break;
                    case 6:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_chat);
                        break;
                    case 7:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_document);
                        break;
                    case 8:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_url);
                        break;
                    case 9:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_wifi);
                        break;
                    case 10:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_location);
                        break;
                    case 11:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_event);
                        break;
                    default:
                        historyHolder.actionIcon.setImageResource(R.drawable.ic_qr_code);
                        break;
                }
                historyHolder.title.setText(historyItem.noteValue);
                historyHolder.result.setText(resultStr);
                historyHolder.date.setText(historyItem.date);
            } catch (NullPointerException ex) { }
        }
    }

    public final boolean isHeaderPosition(int position) {
        // Positions outside the list count as headers, for example -1 for a holder with no current
        // position, so the tap handler does not index the list with them.
        if (position >= items.size() || position < 0) {
            return true;
        }
        return items.get(position) instanceof HistoryHeader;
    }
}
