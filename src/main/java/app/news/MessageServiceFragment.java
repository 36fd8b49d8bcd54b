/*
 * Shows a fixed layout with no data or logic; onCreateView inflates it without attaching it to the
 * container.
 */
package app.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evvito.solly.elht.R;

public class MessageServiceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_lyfw, null);
    }
}
