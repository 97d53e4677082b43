/*
 * Real-name verification form that collects a card type, a name and an ID number. The constructor
 * preselects the first card type. When there is more than one type, it enables a drop-down list
 * driven by ExpandClickListener, CardTypeAdapter and CardTypeItemClickListener.
 * SubmitClickListener validates the fields and starts CertificationTask. The listeners read and
 * write the package-private view and selection fields. cancelable decides whether the close button
 * shows and how the back key reports to the listener.
 */
package com.solnevio.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevio.sdk.bean.CardType;
import com.solnevio.sdk.listener.CertificationListener;
import com.solnevio.sdk.widget.MyListView;

import java.util.ArrayList;

public final class CertificationDialog extends BaseDialog {

    /**
     * Shows the name of the selected card type. It is updated on each list tap.
     */
    TextView typeView;

    EditText nameEdit;

    EditText idEdit;

    ImageView expandView;

    /**
     * Drop-down of card types. The expander and the row taps toggle it between VISIBLE and GONE.
     */
    MyListView cardTypeList;

    /**
     * The card types offered. It must hold at least one entry, since the constructor reads index
     * 0.
     */
    ArrayList<CardType> cardTypes;

    /**
     * bcId of the selected type, first taken from entry 0 and then from each list tap.
     */
    String selectedCardId;

    private ImageButton closeButton;

    private Button commitButton;

    /**
     * When false, the dialog cannot be cancelled, the close button is hidden, and the back key
     * reports failure.
     */
    boolean cancelable;

    /**
     * Receives onSuccess when a cancelable dialog is closed and onFail when a mandatory one is
     * backed out of. It is also passed on to CertificationTask.
     */
    CertificationListener listener;

    /**
     * The listener objects are built once at field initialisation, which runs before the
     * constructor body attaches them.
     */
    private View.OnClickListener expandClickListener = new ExpandClickListener(this);

    private View.OnClickListener submitListener = new SubmitClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new CardTypeItemClickListener(this);
    
    public CertificationDialog(Context context, boolean cancelable,
            ArrayList<CardType> cardTypes, CertificationListener listener) {
        super(context);
        this.cancelable = cancelable;
        this.cardTypes = cardTypes;
        this.listener = listener;
        setContentView(com.solnevio.sdk.utils.ResourceUtils.getLayoutId(context, "pj_dialog_certification"));
        closeButton = (ImageButton) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_close"));
        typeView = (TextView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_type"));
        nameEdit = (EditText) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_name"));
        idEdit = (EditText) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_id"));
        commitButton = (Button) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_commit"));
        expandView = (ImageView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_expand"));
        cardTypeList = (MyListView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_list"));
        // The first card type is the default selection until the user picks another one.
        typeView.setText(this.cardTypes.get(0).name);
        selectedCardId = this.cardTypes.get(0).bcId;
        setCanceledOnTouchOutside(false);
        // It replaces the default of true, so a mandatory form cannot be cancelled by the
        // framework.
        setCancelable(cancelable);
        if (cancelable) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new CertificationCloseListener(this));
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }
        // This replaces BaseKeyListener, so the back key follows the cancelable rules in
        // CertificationKeyListener.
        setOnKeyListener(new CertificationKeyListener(this));
        // With a single type there is nothing to choose, so the expander is hidden and the list
        // gets no adapter.
        if ((cardTypes != null) && (cardTypes.size() > 1)) {
            expandView.setVisibility(View.VISIBLE);
            expandView.setOnClickListener(expandClickListener);
            CardTypeAdapter adapter = new CardTypeAdapter(this);
            cardTypeList.setAdapter(adapter);
            cardTypeList.setOnItemClickListener(itemClickListener);
        } else {
            expandView.setVisibility(View.INVISIBLE);
        }
        // The submit button is wired in both the cancelable and the mandatory case.
        commitButton.setOnClickListener(submitListener);
    }

    private void initViews() {
        closeButton = (ImageButton) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_close"));
        typeView = (TextView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_type"));
        nameEdit = (EditText) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_name"));
        idEdit = (EditText) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_id"));
        commitButton = (Button) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_commit"));
        expandView = (ImageView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_expand"));
        cardTypeList = (MyListView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_certificate_list"));
        typeView.setText(this.cardTypes.get(0).name);
        selectedCardId = this.cardTypes.get(0).bcId;
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        if (cancelable) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new CertificationCloseListener(this));
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }
        setOnKeyListener(new CertificationKeyListener(this));
        if ((cardTypes != null) && (cardTypes.size() > 1)) {
            expandView.setVisibility(View.VISIBLE);
            expandView.setOnClickListener(expandClickListener);
            CardTypeAdapter adapter = new CardTypeAdapter(this);
            cardTypeList.setAdapter(adapter);
            cardTypeList.setOnItemClickListener(itemClickListener);
        } else {
            expandView.setVisibility(View.INVISIBLE);
        }
        commitButton.setOnClickListener(submitListener);
    }

}
