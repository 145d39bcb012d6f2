/*
 * Inflates the question bank layout and returns it as the fragment's view, with new fragments
 * created through the static instance factory.
 */
package com.edu.best.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edu.best.R;

public class QuestionBankFragment extends Fragment {
    View view;
    private ImageView start;
    SurfaceView surfaceView;
    private ImageView zanting;
    private String vodid="";
    /**
     * Returns a new fragment with no arguments, which is enough because onCreateView reads none.
     */
    public static QuestionBankFragment instance(){
        return new QuestionBankFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.question_bank_fragment_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
    }
}
