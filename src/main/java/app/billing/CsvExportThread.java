/*
 * Writes a list of scan history entries to a CSV file on its own thread. It writes a header row,
 * then one row per HistoryItem, and skips anything else in the list. Any failure ends the export
 * silently, because run catches every exception and returns.
 */
package app.billing;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

public final class CsvExportThread
extends Thread {
    public final File file;
    public final ArrayList items;

    @Override
    public final void run() {
        try {
            Writer fileWriter = new FileWriter(this.file);
            fileWriter.append("date");
            fileWriter.append(',');
            fileWriter.append("time");
            fileWriter.append(',');
            fileWriter.append("result");
            fileWriter.append(',');
            fileWriter.append("note");
            fileWriter.append(',');
            fileWriter.append("format");
            fileWriter.append(',');
            fileWriter.append("\"rawValue\"");
            fileWriter.append(',');
            fileWriter.append("\"favorite\"");
            fileWriter.append('\n');
            // Data rows use this column order: date, time, rawValue, note, format name, type plus
            // value, favorite.
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (!(item instanceof HistoryItem)) continue;
                HistoryItem historyItem = (HistoryItem)item;
                String note = historyItem.noteValue;
                // The date must contain a space. For "d t" the parts are "d" and "t"; with no
                // space, dateParts[1] throws and the catch ends the export.
                String[] dateParts = historyItem.date.split(" ");
                fileWriter.append("" + '\"' + dateParts[0] + '\"');
                fileWriter.append(',');
                fileWriter.append("" + '\"' + dateParts[1] + '\"');
                fileWriter.append(',');
                fileWriter.append("" + '\"' + historyItem.rawValue + '\"');
                fileWriter.append(',');
                // The note is quoted like the other text columns, so a comma or line break in it
                // stays inside its column.
                fileWriter.append("" + '\"' + note + '\"');
                fileWriter.append(',');
                String format = historyItem.valueFormat;
                // A null format is written as QR_CODE. Otherwise the format must be a numeric
                // string, because a non-numeric one makes parseInt throw and stops the export.
                String formatName = format == null ? "QR_CODE" : AppUtils.barcodeFormatName(Integer.parseInt(format));
                fileWriter.append(formatName);
                fileWriter.append(',');
                // Type and value share one quoted field, separated by a newline. Existing
                // newlines become tabs before "<,;>" becomes a newline, so the two replacements
                // must stay in this order.
                fileWriter.append("" + '\"' + historyItem.typeValue + '\n' + historyItem.value.replace("\n", "\t").replace("<,;>", "\n") + '\"');
                fileWriter.append(',');
                // The favorite flag is written as its number in quotes, for example "1".
                fileWriter.append("" + '\"' + historyItem.favorite + '\"');
                fileWriter.append('\n');
            }
            fileWriter.flush();
            fileWriter.close();
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    public CsvExportThread(final File file, final ArrayList arrayList) {
        this.file = file;
        this.items = arrayList;
    }
}
