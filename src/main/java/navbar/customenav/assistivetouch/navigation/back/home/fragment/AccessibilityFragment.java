/*
 * Shows a two-step guide for turning on the accessibility service. It loads two instruction images
 * with Glide, adds a banner ad to a container layout, starts CheckPermissionService, and wires a
 * button that opens the system accessibility settings. The ad view is created in onCreateView and
 * destroyed in onDestroyView, so the two stay paired for each view the fragment makes.
 */
package navbar.customenav.assistivetouch.navigation.back.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.service.CheckPermissionService;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;

public class AccessibilityFragment extends Fragment {
    Button settingsButton;
    private AdView mAdView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_enable_accessibility, container, false);

        ImageView imageView1 = v.findViewById(R.id.ivStep1);
        ImageView imageView2 = v.findViewById(R.id.ivStep2);

        Glide.with(requireActivity()).load(R.drawable.instruction_1).into(imageView1);
        Glide.with(requireActivity()).load(R.drawable.instruction_2).into(imageView2);

        settingsButton = v.findViewById(R.id.btnGoToSettings);
        LinearLayout adsll=v.findViewById(R.id.adll);
        // The banner is built in code rather than from the layout, and its size and unit ID must
        // be set before loadAd is called.
        mAdView = new AdView(requireActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdRepository.bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adsll.addView(mAdView);
        // start service
        requireActivity().startService(new Intent(requireActivity(), CheckPermissionService.class));

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no activity handles the accessibility settings action, startActivity throws,
                // and the catch opens the main settings screen instead.
                try{
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                catch (Exception e){
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }

            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner made in onCreateView. mAdView is assigned on every view creation, so
        // it is set whenever a view has existed.
        mAdView.destroy();
    }
}
