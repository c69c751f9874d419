/*
 * Creates inquiries from three screens: a form that searches part numbers and submits one inquiry,
 * a batch screen that submits many at once, and a photo preview that uploads a picture and gets
 * back a table of recognized text. Each constructor sets only one of the three view fields, and
 * each method uses just one of them, so an instance must be built with the view its methods call.
 * Requests go through OkGo with JSON or image bodies, results are parsed by Gson into Resp
 * wrappers and passed to the view, and progress is shown at request start and hidden at finish.
 */
package com.dorbelia.mvp.inquiry.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.PartNo;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class InquiryMakePresenter implements InquiryContract.InquiryMakePresenter {
    private InquiryContract.InquiryMakeView makeView;
    private InquiryContract.InquiryBatchView batchView;
    private InquiryContract.InquiryPreviewView previewView;
    /**
     * Requests of the current batch not yet answered, plus, during the loop, items not yet
     * examined; submitBatch sets it and its callbacks count it down to zero.
     */
    private int pendingCount = 0;

    public InquiryMakePresenter(InquiryContract.InquiryMakeView makeView) {
        this.makeView = makeView;
    }

    public InquiryMakePresenter(InquiryContract.InquiryBatchView batchView) {
        this.batchView = batchView;
    }

    public InquiryMakePresenter(InquiryContract.InquiryPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void searchPartNo(final String keyword) {
        Map<String, Object> params = new HashMap<>();
        // The keyword is sent as the JSON body's keyword field and handed back with the results,
        // so the view gets the query alongside the matches.
        params.put("keyword", keyword);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.resourcesPartNoSearchUrl).tag(makeView.getContext())
                .upJson(jsonObject).execute(new NetCallback(makeView.getContext()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Resp<ArrayList<PartNo>> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ArrayList<PartNo>>>(){}.getType());
                makeView.showPartNoResults(keyword, resp.getData());
            }
        });
    }

    @Override
    public void submitInquiry(Map<String, Object> params) {
        // The caller's map becomes the JSON body as is; this method adds no fields.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.newInquiryUrl).tag(makeView.getContext())
                .upJson(jsonObject).execute(new NetCallback(makeView.getContext()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                makeView.showProgress(makeView.getContext().getString(R.string.make_inquiry_issuing));
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Resp<Inquiry> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<Inquiry>>(){}.getType());
                // An analytics event named inquiry is logged for each successful submission before
                // the view is told.
                MobclickAgent.onEvent(makeView.getContext(), "inquiry");
                makeView.onInquirySuccess(resp.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                makeView.hideProgress();
            }
        });
    }

    @Override
    public void submitBatch(List<Inquiry> inquiries) {
        // Counts the requests still outstanding; items without a quantity are handed back to the view
        pendingCount = inquiries.size();
        // Example: three items, one with quantity 0: pendingCount starts at 3, drops to 2 in the
        // loop, and the two requests bring it to 0, at which point the finishing callback closes
        // progress and reports the batch done.
        for (int i = 0; i < inquiries.size(); i++) {
            if (inquiries.get(i).getQuantity() <= 0) {
                batchView.showBatchInquiry(inquiries.get(i));
                pendingCount--;
            } else {
                final Inquiry inquiry = inquiries.get(i);
                Map<String, Object> params = new HashMap<>();
                // Batch items are sent as inquiry type 1 with only part number and quantity
                // filled; package, brand and notes go as empty strings.
                params.put("inquiry_type", 1);
                params.put("part_no", inquiries.get(i).getPartNo());
                params.put("quantity", inquiries.get(i).getQuantity());
                params.put("package", "");
                params.put("brand", "");
                params.put("notes", "");
                JSONObject jsonObject = new JSONObject(params);
                OkGo.<String>post(ApiUrls.newInquiryUrl).tag(batchView.getContext())
                        .upJson(jsonObject).execute(new NetCallback(batchView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Each request shows the progress message on start, so with several
                        // requests it is shown once per request while it is hidden only when the
                        // count reaches zero.
                        batchView.showProgress(batchView.getContext().getString(R.string.make_inquiry_in_bulk_inquiry));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        MobclickAgent.onEvent(batchView.getContext(), "inquiry");
                        // Every request counts down exactly once, in onSuccess or onError.
                        pendingCount--;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failure still counts down, and its row is handed back like one without
                        // a quantity.
                        super.onError(response);
                        batchView.showBatchInquiry(inquiry);
                        pendingCount--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only the callback that brings the count to zero ends the batch; earlier
                        // finishes leave progress up.
                        if (pendingCount == 0) {
                            batchView.hideProgress();
                            batchView.onBatchFinished();
                        }
                    }
                });
            }
        }
        // Covers batches where no request was sent: an empty list, or every item lacking a
        // quantity, brings the count to zero inside the loop, so no callback would report the end.
        if (pendingCount == 0) batchView.onBatchFinished();
    }

    @Override
    public void recognizePicture(byte[] data) {
        // The picture bytes are uploaded as the raw request body with content type image/jpeg.
        OkGo.<String>post(ApiUrls.uploadInquiryPictureUrl).tag(previewView.getContext())
                .upBytes(data, MediaType.parse("image/jpeg")).execute(new NetCallback(previewView.getContext()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                previewView.showProgress(previewView.getContext().getString(R.string.make_inquiry_uploading_picture));
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The data is parsed as a list of rows, each a list of strings.
                Resp<List<List<String>>> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<List<List<String>>>>(){}.getType());
                // An empty result counts as a failed recognition rather than an empty preview.
                if (resp.getData().size() > 0) {
                    // The table is sized by the number of rows and the length of the longest row
                    int width = 0;
                    for (List<String> row : resp.getData()) {
                        width = Math.max(width, row.size());
                    }
                    // The first index is the position within a source row and the second the
                    // source row, so inquiries[j][i] holds string j of row i, and slots past a
                    // row's end stay null.
                    String[][] inquiries = new String[width][resp.getData().size()];
                    // Rows are copied at their own length into a table as wide as the longest row.
                    // For example, [[a,b,c],[d]] gives a 2×3 table whose second row holds d, null,
                    // null.
                    for (int i = 0; i < resp.getData().size(); i++) {
                        for (int j = 0; j < resp.getData().get(i).size(); j++) {
                            inquiries[j][i] = resp.getData().get(i).get(j);
                        }
                    }
                    previewView.showPreview(inquiries);
                } else {
                    previewView.onRecognitionFailed();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure and an empty result lead to the same onRecognitionFailed call.
                previewView.onRecognitionFailed();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                previewView.hideProgress();
            }
        });
    }
}
