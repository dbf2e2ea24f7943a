/*
 * Depending on kind, a tap either turns the typed text into a new barcode or lays out the listed
 * results as an HTML page in a WebView with a PrintWebViewClient. Each branch casts target to the
 * activity whose views and data it reads, so a kind paired with the wrong activity throws
 * ClassCastException.
 */
package actions;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.mlkit.vision.barcode.common.Barcode;

import app.billing.AppUtils;
import app.billing.HistoryItem;
import app.handlers.PrintWebViewClient;
import qrcode.reader.qrscanner.barcodescanner.R;
import qrcode.reader.qrscanner.barcodescanner.activity.CreateBarcodeActivity;
import qrcode.reader.qrscanner.barcodescanner.activity.GenerateBarcodeRunnable;
import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;

/**
 * Handles button taps chosen by kind: 1 generates the barcode typed in a CreateBarcodeActivity,
 * 2 prints the results listed in a ListResultCodeActivity.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 1: {
                CreateBarcodeActivity host = (CreateBarcodeActivity) this.target;
                // The multi-line field is read whenever it is visible; otherwise the single-line
                // field is used, and the hidden field's text is ignored.
                EditText input = host.multiLineInput.getVisibility() == View.VISIBLE ? host.multiLineInput : host.singleLineInput;
                String content = input.getText().toString();
                if (AppUtils.isBlank(content)) {
                    Toast.makeText(host, R.string.type_here_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Calling run() directly does the generation on this click's thread before onClick
                // returns. The history entry uses the text as value, display text and payload, and
                // the activity's barcodeType as its format.
                new GenerateBarcodeRunnable(host, content, new HistoryItem(content, Barcode.TYPE_TEXT, content, String.valueOf(host.barcodeType))).run();
                return;
            }
            // Every kind other than 1 lands here, not just 2.
            default: {
                ListResultCodeActivity host = (ListResultCodeActivity) this.target;
                // One paragraph per result: its note, its fields one per line, and its date.
                StringBuilder html = new StringBuilder("<html><body>");
                for (Object o : host.resultItems) {
                    HistoryItem item = (HistoryItem) o;
                    // Each field is escaped first, so a stored separator "<,;>" arrives as
                    // "&lt;,;&gt;" and is then turned into a line break: "a<,;>b" becomes
                    // "a<br>b". A null note, value or date prints as the text "null".
                    html.append("<p><b>").append(TextUtils.htmlEncode(String.valueOf(item.noteValue))).append("</b><br>")
                            .append(TextUtils.htmlEncode(String.valueOf(item.value)).replace("&lt;,;&gt;", "<br>"))
                            .append("<br><i>").append(TextUtils.htmlEncode(String.valueOf(item.date))).append("</i></p>");
                }
                html.append("</body></html>");
                WebView webView = new WebView(host);
                webView.setWebViewClient(new PrintWebViewClient(host));
                webView.loadDataWithBaseURL(null, html.toString(), "text/HTML", "UTF-8", null);
                return;
            }
        }
    }
}
