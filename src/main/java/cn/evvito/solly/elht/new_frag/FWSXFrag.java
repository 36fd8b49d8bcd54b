/*
 * Reads a tag string and an SXModel from the fragment arguments when the view is created. The
 * model's person titles, corporation titles and organisations become the data of three flow
 * layouts. Each FlowAdapter inflates one item_sxbs button per position and labels it from the
 * entry; on tap it posts an event whose first value tells which list it came from ("1", "2" or
 * "3"). The title lists send the entry's CODE in the second slot, while the organisation list
 * sends ORG_CODE in the third. When no model was passed, the layouts get empty lists.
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
import cn.evvito.solly.elht.new_adapter.BMBSAdapter;
import cn.evvito.solly.elht.new_adapter.FRBSAdapter;
import cn.evvito.solly.elht.new_adapter.GRBSAdapter;
import cn.evvito.solly.elht.util.RxBus;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.ServiceFilterEvent;

/**
 * Three flow layouts of buttons built from an SXModel passed in the arguments. Tapping a button
 * posts a ServiceFilterEvent on RxBus.
 */
public class FWSXFrag extends Fragment {


    /**
     * Person titles go in rv_grbs, corporation titles in rv_frbs and organisations in rv_bm.
     */
    @BindView(R.id.rv_grbs)
    AutoFlowLayout rv_grbs;
    @BindView(R.id.rv_frbs)
    AutoFlowLayout rv_frbs;
    @BindView(R.id.rv_bm)
    AutoFlowLayout rv_bm;

    private String tag;
    private SXModel sxModel;
    /**
     * The adapters get these empty defaults when no model is passed; otherwise the defaults are
     * replaced by the model's own lists.
     */
    private List<SXModel.PersonTitlesBean> personTitles = new ArrayList<>();
    private List<SXModel.CorporationTitlesBean> corporationTitles = new ArrayList<>();
    private List<SXModel.ProOrgsBean> proOrgs = new ArrayList<>();
    private GRBSAdapter grbsAdapter;
    private FRBSAdapter frbsAdapter;
    private BMBSAdapter bmAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_fwsx, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing key only yields null.
        tag = getArguments().getString("tag");
        sxModel = getArguments().getParcelable("sxmodel");
        if(sxModel!=null) {
            personTitles = sxModel.getPersonTitles();
            corporationTitles = sxModel.getCorporationTitles();
            proOrgs = sxModel.getProOrgs();
        }
        grbsAdapter = new GRBSAdapter(R.layout.item_sxbs,personTitles);
        frbsAdapter = new FRBSAdapter(R.layout.item_sxbs,corporationTitles);
        bmAdapter = new BMBSAdapter(R.layout.item_sxbs,proOrgs);

        // The click handlers read personTitles at the captured position when tapped; the field is
        // not reassigned after this point, so it still holds the list the adapter was built over.
        rv_grbs.setAdapter(new FlowAdapter(personTitles) {
            @Override
            public View getView(final int position) {
                // With a null parent, layout params declared on the item's root view are not
                // applied.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_sxbs,null);
                AppCompatButton tv = (AppCompatButton) view.findViewById(R.id.tv);
                tv.setText(personTitles.get(position).getNAME());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fourth value is "0" for all three lists here, while GGFWSXFrag sends
                        // "1".
                        RxBus.getInstance().post(new ServiceFilterEvent("1", personTitles.get(position).getCODE(), "", "0", ""));
                    }
                });
                return view;
            }
        });
        rv_frbs.setAdapter(new FlowAdapter(corporationTitles) {
            @Override
            public View getView(final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_sxbs,null);
                AppCompatButton tv = (AppCompatButton) view.findViewById(R.id.tv);
                tv.setText(corporationTitles.get(position).getNAME());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(new ServiceFilterEvent("2", corporationTitles.get(position).getCODE(), "", "0", ""));
                    }
                });
                return view;
            }
        });
        rv_bm.setAdapter(new FlowAdapter(proOrgs) {
            @Override
            public View getView(final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_sxbs,null);
                AppCompatButton tv = (AppCompatButton) view.findViewById(R.id.tv);
                tv.setText(proOrgs.get(position).getORG_NAME());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Organisations leave the code slot empty and put ORG_CODE third, the
                        // reverse of the two title lists.
                        RxBus.getInstance().post(new ServiceFilterEvent("3", "", proOrgs.get(position).getORG_CODE(), "0", ""));
                    }
                });
                return view;
            }
        });

    }

}
