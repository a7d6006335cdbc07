/*
 * Hosts a ReaderView that fills mainLayout and shows one file, whose path comes from the fragment
 * arguments under "filepath". The view is created in init, given the file through reader, and
 * released in onDestroyView. No presenter or title is used.
 */
package com.drabebex.yunprint.ui.reader.pdfreader;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseFragment;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.ui.gxy.custom_view.ReaderView;

import java.io.File;

/**
 * Shows the PDF at the "filepath" argument, page after page, in R.id.pdflayout.
 */
public class PDFFragment extends BaseFragment<BasePresenter> implements IReaderFragmentView {

    RelativeLayout mainLayout;

    private ReaderView readerView;

    /**
     * args may be null, and init then shows nothing.
     */
    public static PDFFragment getInstance(Bundle args) {
        PDFFragment fragment = new PDFFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pdf_reader;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void init() {
        // The view must exist before reader runs, since reader calls it directly. mainLayout has
        // to be non-null by the time init adds the view to it.
        readerView = new ReaderView(getActivity());
        mainLayout.addView(readerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getArguments() != null && getArguments().getString("filepath") != null) {
            reader(getArguments().getString("filepath"));
        }
    }

    /**
     * Shows the file at the given path.
     */
    @Override
    public void reader(String s) {
        // The path is wrapped as given, and nothing here checks that the file exists.
        readerView.displayFile(new File(s));
    }

    @Override
    public void onDestroyView() {
        // readerView is still null when init never ran.
        if (readerView != null) {
            readerView.release();
        }
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }
}
