/*
 * Shows a horizontally scrolling strip of images in a RecyclerView. onCreateView inflates the
 * layout once, binds the list and sets up an ImageListAdapter whose item clicks go to a
 * DietItemClickListener holding this fragment. It then fills the adapter with a fixed list of
 * image addresses.
 */
package com.soldelor.miaodashi.control.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.adapter.ImageListAdapter;
import com.soldelor.miaodashi.control.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DietFragment extends BaseFragment {
    private View rootView;
    private ImageListAdapter adapter;
    private RecyclerView recyclerView;

    public static DietFragment newInstance() {
        DietFragment fragment = new DietFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached rootView means setup and loading run once per fragment instance; later calls
        // reuse the same view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_diet, null);
            initView();
            initList();
            loadData();
        }
        return rootView;
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.videoRecyView);
    }


    private void initList() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);
        // Orientation set after attaching the manager still takes effect, giving a
        // sideways-scrolling list.
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new ImageListAdapter(getActivity());
        adapter.setOnItemClickLitener(new DietItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // DefaultItemAnimator animates additions, removals and moves when the adapter reports
        // them.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void loadData() {
        // Seven fixed image addresses, mostly one repeated, are handed to setData with true.
        List<String> urlItems = new ArrayList<>();
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3827979308126718.big.jpg?0.6");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        urlItems.add("http://static.example/image/2016/07/3828005227368769.big.jpg?0.665");
        adapter.setData(urlItems, true);
    }
}
