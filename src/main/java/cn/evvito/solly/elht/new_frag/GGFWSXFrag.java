/*
 * On view creation it reads a tag and an SXModel from the arguments. If the model is present, its
 * ProGGOrgs list becomes the data of one flow layout; otherwise the layout gets an empty list.
 * Each item_sxbs button shows ORG_NAME and, on tap, posts an event with "0" first, the entry's
 * ORG_CODE in the third slot and "1" fourth; these values set its events apart from those of
 * FWSXFrag.
 */
package cn.evvito.solly.elht.new_frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SXModel;
import cn.evvito.solly.elht.util.RxBus;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.ServiceFilterEvent;

/**
 * One flow layout of buttons built from the SXModel's ProGGOrgs list. Taps post a ServiceFilterEvent on
 * RxBus.
 */
public class GGFWSXFrag extends Fragment {


    /**
     * Reuses the rv_grbs id, found here in the frag_ggfwsx layout.
     */
    @BindView(R.id.rv_grbs)
    AutoFlowLayout rv_grbs;

    private String tag;
    private SXModel sxModel;
    private List<SXModel.ProGGOrgsBean> proGGOrgs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_ggfwsx, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Arguments must be set before the view is created, or getArguments() returns null here.
        tag = getArguments().getString("tag");
        sxModel = getArguments().getParcelable("sxmodel");
        if (sxModel != null) {
            proGGOrgs = sxModel.getProGGOrgs();
        }
        rv_grbs.setAdapter(new FlowAdapter(proGGOrgs) {
            @Override
            public View getView(final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_sxbs, null);
                AppCompatButton tv = (AppCompatButton) view.findViewById(R.id.tv);
                tv.setText(proGGOrgs.get(position).getORG_NAME());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(new ServiceFilterEvent("0", "", proGGOrgs.get(position).getORG_CODE(), "1", ""));
                    }
                });
                return view;
            }
        });
    }
}
