/*
 * Feeds promotions to a view pager as one fragment per page. updateItens replaces the adapter's
 * own list and notifies the pager. Because getItemPosition reports every page as gone, the pager
 * rebuilds its pages after each update, and getItem builds each page from the promotion at that
 * position. Each PromotionFragment carries its promotion as a Serializable in its arguments bundle
 * and renders the image and title from it.
 */
package br.com.fenlerel.feetobistro.presentation.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.storage.vo.Promotion;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PromotionsAdapter extends FragmentPagerAdapter {

    /**
     * Owned by the adapter: callers' items are copied in and their lists are not kept, so later
     * changes to those lists are not seen here.
     */
    private List<Promotion> mCurrentList = new ArrayList<>();

    public PromotionsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Promotion promotion = mCurrentList.get(position);
        return PromotionFragment.newInstance(promotion);
    }

    @Override
    public int getCount() {
        return mCurrentList.size();
    }

    /**
     * Fragments are kept by promotion, so a page shows its own promotion after a new list.
     */
    @Override
    public long getItemId(int position) {
        return mCurrentList.get(position).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
        // pages, so a shorter or reordered list does not leave an old page showing.
        return POSITION_NONE;
    }

    public void updateItens(List<Promotion> promotionList) {
        mCurrentList.clear();

        // A null or empty list leaves the adapter empty, so getCount returns 0 and the pager shows
        // no pages.
        if (promotionList != null && !promotionList.isEmpty()) {
            mCurrentList.addAll(promotionList);
        }

        notifyDataSetChanged();
    }

    /**
     * Promotion Fragment to display promotion information
     */
    public static final class PromotionFragment extends Fragment {
        private static final String KEY_PROMOTION = "promotion";

        private Promotion mPromotion;

        public static PromotionFragment newInstance(Promotion promotion) {
            Bundle args = new Bundle();
            args.putSerializable(KEY_PROMOTION, promotion);

            PromotionFragment fragment = new PromotionFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restores the promotion that onSaveInstanceState stored when the fragment is
            // recreated.
            if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PROMOTION)) {
                mPromotion = (Promotion) savedInstanceState.getSerializable(KEY_PROMOTION);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The promotion is read from the arguments set in newInstance each time the view is
            // built, so the fragment has to be created through newInstance.
            mPromotion = (Promotion) getArguments().getSerializable(KEY_PROMOTION);

            View rootView = inflater.inflate(R.layout.fragment_promotion_item, container, false);

            ImageView promotionImage = (ImageView) rootView.findViewById(R.id.promotion_image);
            TextView promotionTitle = (TextView) rootView.findViewById(R.id.promotion_title);

            // Picasso loads the photo asynchronously and sets it on the image view when it
            // arrives.
            Picasso.with(getActivity()).load(mPromotion.getPhotoPath()).into(promotionImage);
            promotionTitle.setText(mPromotion.getTitle());

            return rootView;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable(KEY_PROMOTION, mPromotion);
        }
    }
}
