/*
 * Builds one ViewPager page per saved card and, in selection mode, lets the user pick a card and
 * type its CVV. The adapter holds the activity's own card list, so changes made there show after
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every notify rebuilds all
 * pages, which re-runs instantiateItem and the tick logic. Deleting and selecting a card are
 * reported through ItemClickInterfaceCardList. Page building also calls into CardActivity to save
 * the typed CVV and put it back after each rebuild.
 */
package com.talranor.payment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.model.CardData;
import com.talranor.payment.view.CardActivity;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list reference without copying it, and pages read it by
     * position. It should only shrink together with a notifyDataSetChanged.
     */
    private final List<CardData> cardData;
    private LayoutInflater mLayoutInflater;
    private ItemClickInterfaceCardList itemClickInterface;
    Activity activity;
    /**
     * Either this flag or isFromPurchase puts pages into selection mode: the CVV box and tick icon
     * are shown and the delete icon is hidden.
     */
    private boolean isFromSubscribe;
    private final boolean isFromPurchase;

    public CardPagerAdapter(Context context, List<CardData> cardData, ItemClickInterfaceCardList itemClickListener, Activity activity, boolean isFromSubscribe, boolean isFromPurchase) {
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.cardData = cardData;
        this.itemClickInterface = itemClickListener;
        this.activity = activity;
        this.isFromSubscribe = isFromSubscribe;
        this.isFromPurchase = isFromPurchase;
    }


    /**
     * Position of the tapped card. -1 means nothing is chosen yet, and then tick icons keep their
     * layout default.
     */
    int selectedIndex = -1;
    /**
     * The CVV field of each built page by position. Pages are built around the current one in no
     * position order; it is emptied when a card is tapped.
     */
    SparseArray<EditText> cvvFields = new SparseArray<>();

    /**
     * Callbacks to the hosting screen: delete passes the card id and position, and select passes
     * the card's details and a CVV field.
     */
    public interface ItemClickInterfaceCardList {
        void onItemClickListener(Activity activity, int id, int position);

        void onLayoutClickListener(String cardNo, int month, int year, String cardType, boolean isSelected, int cardId, EditText editText);
    }

    @Override
    public int getCount() {
        return cardData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // which is how a new selection repaints all tick icons.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.item_cardlist, container, false);
        if (itemView != null) {
            TextView cardNumber = (TextView) itemView.findViewById(R.id.card_number);
            TextView expireDate = (TextView) itemView.findViewById(R.id.expire_date);
            TextView cardType = (TextView) itemView.findViewById(R.id.cardname);
            ImageView delIv = (ImageView) itemView.findViewById(R.id.delete_card);
            ImageView selectCard = (ImageView) itemView.findViewById(R.id.select_card);
            final EditText editText = (EditText) itemView.findViewById(R.id.cvv_et);
            cvvFields.put(position, editText);
            LinearLayout cvvContainer = (LinearLayout) itemView.findViewById(R.id.cvv_layout);
            RelativeLayout cardView = (RelativeLayout) itemView.findViewById(R.id.card_view);

            // The cast requires the passed activity to be a CardActivity; any other activity
            // throws ClassCastException here.
            final CardActivity cardActivity = (CardActivity) activity;

            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Card delete");
                    builder.setCancelable(true);
                    builder.setMessage(R.string.card_delete_alert);
                    // Deletion happens only on confirmation. The host deletes by card id and
                    // reloads the list itself; the list is not changed here.
                    builder.setPositiveButton(R.string.logout_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            itemClickInterface.onItemClickListener(activity, cardData.get(position).getId(), position);
                            notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            });


            if (isFromSubscribe || isFromPurchase) {

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The CVV typed so far goes to the activity before notifyDataSetChanged
                        // destroys this page, so setView can put it into the rebuilt field.
                        selectedIndex = position;
                        cardActivity.setEditTextValue(editText.getText().toString());
                        cvvFields.clear();
                        notifyDataSetChanged();
                        itemClickInterface.onLayoutClickListener(cardData.get(position).getCardNumber(), cardData.get(position).getMonth(),
                                cardData.get(position).getYear(), cardData.get(position).getName(), true, cardData.get(position).getId(), cvvFields.get(position));
                    }
                });
                cvvContainer.setVisibility(View.VISIBLE);
                delIv.setVisibility(View.GONE);
            }

            cardNumber.setText(cardData.get(position).getCardNumber());
            expireDate.setText(cardData.get(position).getMonth() + "/" + cardData.get(position).getYear());
            cardType.setText(cardData.get(position).getName());

            if (isFromSubscribe || isFromPurchase) {
                selectedValidation(position, selectCard);
            } else
                selectCard.setVisibility(View.GONE);
            // The page is attached here and also returned as the key, so the identity check in
            // isViewFromObject matches it.
            container.addView(itemView);

            // Only the page at the activity's current page index registers its CVV field, which is
            // the field validated on confirm. That field also receives the saved CVV text.
            if (cardActivity.getSelectedPosition() == position) {
                cardActivity.setView(editText);
            }
        }
        return itemView;
    }

    /**
     * Example: with selectedIndex 2, page 2 gets tick and pages 0 and 1 get tick_unselected. With
     * -1, no image is set.
     */
    private void selectedValidation(int position, ImageView selectCard) {
        if (selectedIndex == position) {
            selectCard.setImageResource(R.drawable.tick);
        } else if (selectedIndex != -1) {
            selectCard.setImageResource(R.drawable.tick_unselected);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast to RelativeLayout assumes the root view of item_cardlist is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Example: mask "xxxx-####" with "12345678" gives "xxxx-5678". Each 'x' or '#' moves the card
     * index forward and other characters do not. The number must therefore be longer than the
     * index reached at the last '#', or charAt throws StringIndexOutOfBoundsException.
     */
    public static String maskCardNumber(String cardNumber, String mask) {
        // '#' shows the next digit, 'x' hides it, other characters are copied as they are
        int index = 0;
        StringBuilder maskedNumber = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c == '#') {
                c = cardNumber.charAt(index);
            } else if (c != 'x') {
                maskedNumber.append(c);
                continue;
            }
            maskedNumber.append(c);
            index++;
        }
        // return the masked number
        return maskedNumber.toString();
    }
}
