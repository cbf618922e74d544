/*
 * Fetches a JSON list of theme categories, shows them in a horizontal strip, and after a 1.5
 * second pause fetches the theme feed of the first category and shows it in a two-column grid.
 * Tapping a category fetches that category's feed and replaces the grid. Both requests go through
 * the shared Volley queue, and their callbacks toggle the same progress bar and empty-state text.
 * One reused list holds the themes of the current category. A static template view receives native
 * ads through a static method.
 */
package com.example.arabic_keyboard.onlinethames;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.model.Theme;
import com.example.arabic_keyboard.onlinethames.adapters.CategoryOnlineThemeAdapter;
import com.example.arabic_keyboard.onlinethames.adapters._ThemeAdapter;
import com.example.arabic_keyboard.onlinethames.listners.ThemeCategoryClickListener;
import com.example.arabic_keyboard.onlinethames.models.CategoryOnline;
import com.example.arabic_keyboard.utils.MySingleTon;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimatedThemeFragment extends Fragment {
    /**
     * Set in onCreateView from the inflated root. Because it is static, all instances share it, so
     * it holds the context of the most recently created view.
     */
    static Context context;
    private ArrayList<CategoryOnline> categoryOnlineArrayList;

    private _ThemeAdapter mAdapter;
    private CategoryOnlineThemeAdapter categoryOnlineThemeAdapter;

    /**
     * Holds only the current category's Theme objects. Each feed response clears and refills it,
     * and it is the list handed to the grid adapter.
     */
    private ArrayList<Object> previewOBJArrayList;
    private RecyclerView mRecyclerviewDetail=null;
    private ProgressBar loadAnimatedThemes;

    FragmentManager childFragmentManager;
    private RecyclerView mRecyclerViewCategory;
    int offset;
    TextView tvEmpty;

    private AdLoader adLoader;

    private final List<NativeAd> mNativeAds = new ArrayList<>();
    public static final int ITEMS_PER_AD = 1;
    /**
     * Static, so it points at the template view of whichever instance inflated its layout last.
     * loadnativelatest depends on it being set.
     */
    public static TemplateView templateView;


    public AnimatedThemeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.online_theme_layout, container, false);
        context = root.getContext();
        loadAnimatedThemes =root.findViewById(R.id.loadAnimatedTheme);
        mRecyclerviewDetail =root.findViewById(R.id._themes_recyclerView);
        mRecyclerViewCategory =root.findViewById(R.id.catReyclerview);
        templateView =root.findViewById(R.id.template_latest);
        tvEmpty =root.findViewById(R.id.tvEmpty);
        // Only the category strip gets its layout manager here. The theme grid gets a two-column
        // one each time setRecyclerView fills it.
        mRecyclerViewCategory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Both lists are created before onViewCreated starts the requests whose callbacks fill
        // them.
        previewOBJArrayList =new ArrayList<>();
        categoryOnlineArrayList =new ArrayList<>();
        childFragmentManager = getChildFragmentManager();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view the callbacks touch already exists.
        LoadCategoriesThemes();
    }

    /**
     * Shows the progress bar and queues a GET for the category list, then returns without waiting.
     * The response builds the category adapter and then schedules loading of the first category.
     */
    void LoadCategoriesThemes(){
        loadAnimatedThemes.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.themes-host.example/acme/script/theme_types.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("categories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryOnline onlineTheme = new CategoryOnline();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getInt and getString throw on a missing key. Entries parsed before the
                        // bad one stay in the list, but no adapter is set in that case and the
                        // empty text shows.
                        onlineTheme.setId(jsonObject.getInt("id"));
                        // Type and name both come from the same title. getDataFromServer later
                        // compares the type against fixed names to pick a feed, so a title must
                        // match one of them exactly.
                        onlineTheme.setType(jsonObject.getString("title"));
                        onlineTheme.setName(jsonObject.getString("title"));
                        categoryOnlineArrayList.add(onlineTheme);
                    }
                    Log.d(TAG, "onResponse: size" + categoryOnlineArrayList.size());
                    // The adapter gets recyclerViewClick, which is how a tap on a category reaches
                    // getDataFromServer.
                    categoryOnlineThemeAdapter = new CategoryOnlineThemeAdapter(context, categoryOnlineArrayList, recyclerViewClick);
                    mRecyclerViewCategory.setAdapter(categoryOnlineThemeAdapter);

                    // Load the first category's themes after a short delay
                    new Handler().postDelayed(new Runnable() {
                        // The Handler is created inside a Volley response callback, which Volley
                        // delivers on the main thread, so this also runs there and may touch
                        // views.
                        public void run() {
                            // An empty "categories" array reaches this branch: no feed is
                            // requested and the empty text shows instead.
                            if (!categoryOnlineArrayList.isEmpty()) {
                                loadAnimatedThemes.setVisibility(View.GONE);
                                // For categories [Cars, Nature], this requests the Cars feed.
                                getDataFromServer(categoryOnlineArrayList.get(0).getType());
                            } else {
                                loadAnimatedThemes.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1500);
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON, or when "categories" or a field
                    // inside an entry is missing.
                    loadAnimatedThemes.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and timeouts. Since retry rethrows, a single failed
                // attempt lands here.
                loadAnimatedThemes.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                Log.e(TAG, "onErrorResponse: " + error);
                Log.e(VolleyLog.TAG, "RESPONSE:: THEME" + error.toString());
            }
        });
        // Each attempt may wait up to 50,000 ms, which is 50 seconds, before it times out. A timed-out
        // attempt is not tried again: the error listener gets the error.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // The queue comes from a singleton tied to the activity. The request runs asynchronously.
        MySingleTon.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }
    /**
     * Every tap starts a new request. Whichever response is handled last decides what the grid
     * shows.
     */
    ThemeCategoryClickListener recyclerViewClick= new ThemeCategoryClickListener() {
        @Override
        public void onCategoryClick(String categoryName) {
            getDataFromServer(categoryName);
        }
    };

    /**
     * Maps the category type to its feed URL and queues a GET for it. The response replaces
     * previewOBJArrayList and rebuilds the grid through setRecyclerView.
     */
    private void getDataFromServer(String type) {
        loadAnimatedThemes.setVisibility(View.VISIBLE);
        // Each category has its own theme feed
        String baseUrl = null;
        // Matching uses exact, case-sensitive equals, so "cars" does not match "Cars".
        if (type.equals("Cars")) {
            baseUrl = "https://www.themes-host.example/acme/script/CarsTheme.json";
        } else if (type.equals("Nature")) {
            baseUrl = "https://www.themes-host.example/acme/script/NatureTheme.json";
        }else if (type.equals("Love")) {
            baseUrl = "https://www.themes-host.example/acme/script/LoveTheme.json";
        }else if (type.equals("Sports")) {
            baseUrl = "https://www.themes-host.example/acme/script/SportsTheme.json";
        }else if (type.equals("Tech")) {
            baseUrl = "https://www.themes-host.example/acme/script/TechTheme.json";
        }else if (type.equals("Christmas")) {
            baseUrl = "https://www.themes-host.example/acme/script/ChristmasTheme.json";
        }

        Log.d(TAG, "getDataFromServerbaseurl: " + baseUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, baseUrl, response -> {
            try {
                // Cleared first so the themes of the previously shown category never mix with the
                // new ones.
                previewOBJArrayList.clear();
                JSONObject jsonResponse = new JSONObject(response);
                JSONArray jsonArray = jsonResponse.getJSONArray("themes");
                Log.e(TAG, "getDataFromServerresposnse: "+response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Theme onlineTheme = new Theme();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    onlineTheme.setId(jsonObject.getInt("id"));
                    onlineTheme.setThemeName(jsonObject.getString("theme_name"));
                    // The theme name also serves as the type, and the preview URL serves as both
                    // the image path and the background.
                    onlineTheme.setType(jsonObject.getString("theme_name"));
                    onlineTheme.setImgPath(jsonObject.getString("theme_preview"));
                    onlineTheme.setBackground(jsonObject.getString("theme_preview"));
                    previewOBJArrayList.add(onlineTheme);
                }
                // Always true here, so a successful parse always reaches setRecyclerView. An empty
                // "themes" array then shows the empty text.
                if (previewOBJArrayList != null){
                    setRecyclerView(previewOBJArrayList);
                }

            }catch (JSONException e){
                // Entries parsed before the failing one may already be in the list. Clearing makes
                // setRecyclerView take its empty branch and hide the spinner.
                previewOBJArrayList.clear();
                setRecyclerView(previewOBJArrayList);
                Log.e(TAG, "getDataFromServer: " + e.getLocalizedMessage());
            }
        }, error -> {
            // Clearing drops the previous category's themes, so a failed fetch shows the empty
            // state rather than stale themes.
            previewOBJArrayList.clear();
            setRecyclerView(previewOBJArrayList);
            tvEmpty.setVisibility(View.VISIBLE);
            Log.e(TAG, "onErrorResponse: " + error);
        }) {
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Puts the category under the key "Type". Volley reads getParams when it builds a request
        // body.
        params.put("Type", type);
        return params;
    }
        };
        // Same policy as the category request: 50,000 ms per attempt, and the first error goes
        // straight to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        MySingleTon.getInstance(getActivity()).getRequestQueue().add(stringRequest);
    }



    /**
     * Chooses between the grid and the empty text by whether the list is empty, and hides the
     * spinner in both cases. For example, six themes give three rows of two.
     */
    private void setRecyclerView(ArrayList<Object> arrayList) {
        if (!arrayList.isEmpty()) {
            tvEmpty.setVisibility(View.GONE);
            loadAnimatedThemes.setVisibility(View.GONE);
            mRecyclerviewDetail.setLayoutManager(new GridLayoutManager(context, 2));
            mRecyclerviewDetail.setVisibility(View.VISIBLE);
            // A new adapter is built on every call. It is given the previewOBJArrayList field
            // rather than the argument; every caller passes that same field.
            mAdapter = new _ThemeAdapter(getActivity(), context, previewOBJArrayList, 0, childFragmentManager);
            mAdapter.notifyDataSetChanged();
            mRecyclerviewDetail.setAdapter(mAdapter);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            mRecyclerviewDetail.setVisibility(View.GONE);
            loadAnimatedThemes.setVisibility(View.GONE);
        }
    }


    /**
     * Static so code outside the fragment can fill the ad slot. It needs onCreateView to have set
     * templateView first. A null ad is ignored.
     */
    public static void loadnativelatest(NativeAd nativeAd) {
        if (nativeAd!=null)
            templateView.setNativeAd(nativeAd);
    }
}
