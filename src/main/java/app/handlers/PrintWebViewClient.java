/*
 * Sends a WebView's loaded page to the Android print service, titled with the app name followed by
 * " Document". A new print job starts each time a page finishes loading in that WebView.
 */
package app.handlers;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import qrcode.reader.qrscanner.barcodescanner.R;

import qrcode.reader.qrscanner.barcodescanner.activity.ListResultCodeActivity;

public final class PrintWebViewClient extends WebViewClient {
    public final ListResultCodeActivity activity;

    public PrintWebViewClient(ListResultCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ListResultCodeActivity host = this.activity;
        PrintManager printManager = (PrintManager) host.getSystemService(Context.PRINT_SERVICE);
        StringBuilder sb = new StringBuilder();
        sb.append(host.getString(R.string.app_name));
        sb.append(" Document");
        String title = sb.toString();
        PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(title);
        // No attribute is set, so paper size, color and margins are left to the print dialog.
        PrintAttributes attrs = new PrintAttributes.Builder().build();
        printManager.print(title, adapter, attrs);
    }
}
