package quran.taj.tajquran13linetajweedLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;
import quran.taj.tajquran13linetajweedLearn.R;

/** Lists index entries or bookmarks: each item's title and page. */
public class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.Holder> {

    private final List<QuranData> items;
    private final Context context;

    public BaseAdapter(List<QuranData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_quran_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(items.get(position).getArabicTitle());
        holder.page.setText(items.get(position).getPageNumber());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView page;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            page = itemView.findViewById(R.id.item_page);
        }
    }
}
