/*
 * Shows one document page as a bitmap inside a zoomable, scrollable container, lays tappable
 * signature views over it, and shows arrows on each side where more of the page is out of view. It
 * observes three LiveData values from a view model shared with the activity. A new selected page
 * replaces the bitmap and asks the ZoomLayout to report its edges again. A new signature map
 * rebuilds the overlays, and a selected signature opens a dialog. Arrow visibility has two inputs:
 * scroll events compute hasMore flags from the visible rect, while zoom events pass edge flags
 * that win while zoomed.
 */
package za.co.drarador.onlinetrucks.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.damage.SignatureDialogFragment;
import app.damage.SignatureView;
import app.model.PageInfo;
import app.model.ShipmentRecord;
import app.util.UiHelper;
import app.viewmodel.DocumentSignViewModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PageDetailFragment extends Fragment {

    private DocumentSignViewModel viewModel;
    private FrameLayout rootView;
    private RelativeLayout pageContainer;
    private ImageView pageImage;
    /**
     * Overlays currently inside pageContainer, tracked so setSignatures removes exactly these
     * before adding the next set.
     */
    private final List<SignatureView> signatureViews = new LinkedList<>();
    /**
     * Page last shown; addSignatureView reads its width and height as the coordinate space of
     * signature positions, so it must be set before signatures are laid out.
     */
    private PageInfo page;
    private ImageView topArrow;
    private ImageView bottomArrow;
    private ImageView startArrow;
    private ImageView endArrow;

    /**
     * Set by updateVisibleEdges: true when that side of the page image lies beyond the scroll
     * view's visible rect.
     */
    private boolean hasMoreRight;
    private boolean hasMoreLeft;
    private boolean hasMoreBelow;
    private boolean hasMoreAbove;
    /**
     * Last zoom state reported by ZoomLayout; when true, updateArrowVisibility uses the zoom edge
     * flags instead of the hasMore flags.
     */
    private boolean zoomed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so other fragments of that activity share the same page and
        // signature state.
        viewModel = new ViewModelProvider(requireActivity()).get(DocumentSignViewModel.class);
        // The fragment instance survives configuration changes, so fields such as page outlive the
        // view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_detail, container, false);
        rootView = view.findViewById(R.id.root_view);
        pageContainer = view.findViewById(R.id.page_container);
        pageImage = view.findViewById(R.id.page_detail_image);
        final NestedScrollView scrollView = view.findViewById(R.id.nested_scroll);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> PageDetailFragment.this.onScrollChanged(scrollView, scrollX, scrollY, oldScrollX, oldScrollY));
        // Posted so the first edge check runs after layout, when the image has a real size and
        // position.
        pageImage.post(() -> PageDetailFragment.this.onInitialScroll(scrollView));
        topArrow = view.findViewById(R.id.top);
        bottomArrow = view.findViewById(R.id.bottom);
        startArrow = view.findViewById(R.id.start);
        endArrow = view.findViewById(R.id.end);
        final ZoomLayout zoomLayout = view.findViewById(R.id.zoom_layout);
        zoomLayout.addListener((atStart, atTop, atEnd, atBottom, zoomed) -> PageDetailFragment.this.onZoomChanged(scrollView, atStart, atTop, atEnd, atBottom, zoomed));
        // Observers follow the view lifecycle, so they stop when the view is destroyed even though
        // the retained fragment lives on.
        viewModel.getSelectedPage().observe(getViewLifecycleOwner(), page -> PageDetailFragment.this.showPageImage(zoomLayout, page));
        viewModel.getSignatures().observe(getViewLifecycleOwner(), (signatures) -> PageDetailFragment.this.setSignatures(signatures));
        viewModel.getSelectedSignature().observe(getViewLifecycleOwner(), selectedSignature -> PageDetailFragment.this.showSignatureDialog(selectedSignature));
        return view;
    }

    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateVisibleEdges(view);
        // The four zoom flags are only read while zoomed; otherwise the hasMore flags just
        // computed decide.
        updateArrowVisibility(false, false, false, false);
    }

    private void onInitialScroll(NestedScrollView view) {
        updateVisibleEdges(view);
        updateArrowVisibility(false, false, false, false);
    }

    private void onZoomChanged(NestedScrollView view, boolean atStart, boolean atTop, boolean atEnd, boolean atBottom, boolean zoomed) {
        // Stored before updating arrows because updateArrowVisibility branches on it.
        this.zoomed = zoomed;
        updateVisibleEdges(view);
        updateArrowVisibility(atStart, atTop, atEnd, atBottom);
    }

    private void showPageImage(final ZoomLayout zoomLayout, final PageInfo page) {
        pageImage.setImageBitmap(UiHelper.decodeBase64Bitmap(page.getPageLabel()));
        this.page = page;
        // Posted so the content is measured after the new bitmap is laid out, giving fresh edge
        // flags for this page.
        pageImage.post(zoomLayout::clampAndNotify);
    }

    private void addSignatures(Map<Long, ShipmentRecord> signatures) {
        // A null map adds nothing, leaving the page with no overlays.
        if (signatures != null) {
            for (ShipmentRecord record : signatures.values()) {
                addSignatureView(record);
            }
        }
    }

    private void setSignatures(Map<Long, ShipmentRecord> signatures) {
        for (SignatureView v : signatureViews) {
            pageContainer.removeView(v);
        }
        signatureViews.clear();
        // Old views go at once, but new ones are added after the image's next layout pass so its
        // measured size matches the current page.
        pageImage.post( () -> addSignatures(signatures));
    }

    private void showSignatureDialog(ShipmentRecord record) {
        final SignatureDialogFragment fragment = new SignatureDialogFragment();
        // The dialog's bitmap is decoded from the record's getTrackingCode value through UiHelper.
        fragment.setSignatureArguments(record.getOrderId(), UiHelper.decodeBase64Bitmap(record.getTrackingCode()), record.getDepth(), record.getPieces());
        fragment.show(getChildFragmentManager(), "SIGNATURE_DIALOG");
    }

    private void updateArrowVisibility(boolean atStart, boolean atTop, boolean atEnd, boolean atBottom) {
        // While zoomed, an arrow is hidden only at the edge that ZoomLayout reports as reached.
        if (zoomed) {
            if (atStart) {
                startArrow.setVisibility(View.GONE);
            } else startArrow.setVisibility(View.VISIBLE);
            if (atTop) {
                topArrow.setVisibility(View.GONE);
            } else topArrow.setVisibility(View.VISIBLE);
            if (atEnd) {
                endArrow.setVisibility(View.GONE);
            } else endArrow.setVisibility(View.VISIBLE);
            if (atBottom) {
                bottomArrow.setVisibility(View.GONE);
            } else bottomArrow.setVisibility(View.VISIBLE);
            return;
        }

        // Not zoomed: each arrow follows the matching hasMore flag from the last
        // updateVisibleEdges call.
        if (hasMoreBelow) bottomArrow.setVisibility(View.VISIBLE);
        else  bottomArrow.setVisibility(View.GONE);

        if (hasMoreAbove) topArrow.setVisibility(View.VISIBLE);
        else topArrow.setVisibility(View.GONE);

        if (hasMoreRight) endArrow.setVisibility(View.VISIBLE);
        else endArrow.setVisibility(View.GONE);

        if (hasMoreLeft) startArrow.setVisibility(View.VISIBLE);
        else startArrow.setVisibility(View.GONE);
    }

    /**
     * Walks the view tree depth first, detaching background drawable callbacks, clearing ImageView
     * bitmaps and emptying each group once its children are done.
     */
    private void recycleViews(View v) {
        if (v.getBackground() != null) v.getBackground().setCallback(null);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageBitmap(null);
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleViews(group.getChildAt(i));
            }

            // AdapterView does not support removeAllViews, so such groups keep their children.
            if (!(v instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    private void addSignatureView(ShipmentRecord record) {
        final SignatureView newSignature = new SignatureView(getContext(), record);
        newSignature.setOnClickListener(v -> onSignatureClicked(newSignature, v));

        final float pageWidth = page.getWidth();
        final float pageHeight = page.getHeight();
        // Ratios turn page units into pixels of the measured image; a page 600 wide shown at 1200
        // px gives widthRatio 2, so a base width of 50 becomes 100 px.
        final float widthRatio = pageImage.getMeasuredWidth()/pageWidth;
        final float heightRatio = pageImage.getMeasuredHeight()/pageHeight;

        // The WRAP_CONTENT sizes are overwritten just below with the scaled signature size.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final float width = newSignature.getSignatureBaseWidth() * widthRatio;
        final float height = newSignature.getSignatureBaseHeight() * heightRatio;
        params.width = (int) width;
        params.height = (int) height;
        final float x = newSignature.getSignatureBaseX()* widthRatio;
        // The signature's y is measured from the bottom of the page, so it is flipped for the view
        final float y = (pageHeight - newSignature.getSignatureBaseY()) * heightRatio - height;
        // Example: pageHeight 800, base y 100, heightRatio 1.5 and height 30 give (800 - 100) *
        // 1.5 - 30 = 1020, so the view's bottom sits on the flipped point; margins drop the
        // fraction.
        params.leftMargin = (int) x;
        params.topMargin = (int) y;

        newSignature.setLayoutParams(params);
        // Kept in the list so the next setSignatures call can remove it.
        signatureViews.add(newSignature);
        pageContainer.addView(newSignature);
    }

    /**
     * Compares the scroll view's drawing rect, which moves with the scroll offset, with the image
     * bounds taken from getX, getY and its size.
     */
    private void updateVisibleEdges(NestedScrollView scrollView) {
        Rect scrollBounds = new Rect();
        scrollView.getDrawingRect(scrollBounds);

        final float top = pageImage.getY();
        final float bottom = top + pageImage.getHeight();

        final float left = pageImage.getX();
        final float right = left + pageImage.getWidth();

        hasMoreRight = scrollBounds.right < right;
        hasMoreLeft = scrollBounds.left > left;
        hasMoreBelow = scrollBounds.bottom < bottom;
        hasMoreAbove = scrollBounds.top > top;
    }

    private void onSignatureClicked(SignatureView sender, View v) {
        // Only the signature id is passed on to the view model.
        viewModel.selectSignature(sender.getSignatureId()) ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases bitmaps and drawable callbacks across the whole view tree, then requests a
        // garbage collection.
        recycleViews(this.rootView);
        System.gc();
    }
}
