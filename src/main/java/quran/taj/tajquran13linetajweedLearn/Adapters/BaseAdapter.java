/*
 * Shows a list of QuranData rows, one item_quran_data view per row, filled with its Arabic title
 * and page number. The list is kept as passed in, so the item count is its size at the moment of
 * the call.
 */
package quran.taj.tajquran13linetajweedLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;
import quran.taj.tajquran13linetajweedLearn.R;

public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<QuranData> items;
    private final Context context;

    public BaseAdapter(List<QuranData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quran_data, parent, false)) {
        };
    }

    /**
     * The views are looked up again on every bind; getPageNumber returns a String, so setText
     * takes the text overload, not the resource-id one.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(items.get(position).getArabicTitle());
        ((TextView) holder.itemView.findViewById(R.id.item_page)).setText(items.get(position).getPageNumber());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
