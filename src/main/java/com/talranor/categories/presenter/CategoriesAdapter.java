/*
 * Shows each HomeCategory as a grid cell with its title and image, and opens a detail screen when
 * the cell is tapped. Which screen opens depends on getIsWebSeries. Both screens receive the same
 * three extras: the id as "type", the title, and the web-series flag. The adapter stores the list
 * it is given as it is and reads from it on every bind and click.
 */
package com.talranor.categories.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.model.HomeCategory;
import com.talranor.subcategory.view.SubCategoryActivity;
import com.talranor.webseries.view.WebSeriesCategoryActivity;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
    Context context;

    List<HomeCategory> items;

    public CategoriesAdapter(Context context, List<HomeCategory> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        holder.setData(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Only the value 1 opens the web-series screen; 0, 2 or any other value opens
                // SubCategoryActivity.
                if(items.get(position).getIsWebSeries() == 1) {
                    intent = new Intent(context, WebSeriesCategoryActivity.class);
                } else {
                    intent = new Intent(context, SubCategoryActivity.class);
                }
                // The id and the flag go through String.valueOf, so receivers must read them as
                // String extras; an id of 7 arrives as "7".
                intent.putExtra("type", String.valueOf(items.get(position).getId()));
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("isWebSeries", String.valueOf(items.get(position).getIsWebSeries()));
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public CategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View contactView = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(contactView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryText;
        private ImageView categoryImage;
        HomeCategory category;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            categoryText = (TextView) itemView.findViewById(R.id.category_text);
            categoryImage = (ImageView) itemView.findViewById(R.id.category_image);
        }


        /**
         * Keeps the bound item on the holder and loads its image through Utils.glideLoadImage,
         * using the adapter's context.
         */
        public void setData(HomeCategory category) {
            this.category = category;
            categoryText.setText(category.getTitle());
            Utils.glideLoadImage(context,category.getImageUrl(),categoryImage);
        }
    }


}
