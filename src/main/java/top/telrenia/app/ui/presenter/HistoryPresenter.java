/*
 * Loads and deletes subject history records for the history fragment. Loading reports through
 * onGetSubjectHistorySuccess in every outcome except an invalid token: it passes the list on code
 * 10200, and null on a server refusal or a network error. Deletion joins the selected record ids
 * into one comma-separated parameter and sends them in a single request. Both requests open the
 * view's dialog. The load dismisses it on every reply, while the delete dismisses it only on its
 * non-success branches.
 */
package top.telrenia.app.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.BaseData;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.fragment.HistoryFragment;
import top.telrenia.app.ui.model.SubjectModel;
import top.telrenia.app.ui.presenter.callback.ResponseCallback;

public class HistoryPresenter extends BasePresenter {

    private final HistoryFragment mView;
    private final SubjectModel subjectModel;

    public HistoryPresenter(HistoryFragment historyFragment) {
        mView = historyFragment;
        subjectModel = new SubjectModel();
    }

    public void selectSubjectHistory(Map<String, String> map) {
        mView.showDialog();
        subjectModel.selectSubjectHistory(map, new ResponseCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.dismiss();
                Gson gson = new Gson();
                // The nested TypeToken keeps the list's element type, so getData yields
                // SubjectHistory objects rather than Gson maps.
                Type type = new TypeToken<BaseData<List<SubjectHistory>>>() {}.getType();
                BaseData<List<SubjectHistory>> baseData = gson.fromJson(response.body(), type);
                // A refusal shows its message and, as after a network error, ends the loading state
                // with null.
                if (baseData.getCode() == 10600) {
                    mView.onTokenInvalid();
                } else if (baseData.getCode() == 10200) {
                    mView.onGetSubjectHistorySuccess(baseData.getData());
                } else {
                    mView.showToast(baseData.getMessage());
                    mView.onGetSubjectHistorySuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
                mView.onGetSubjectHistorySuccess(null);
            }
        });
    }

    /**
     * The list must hold at least one record. With none, sb is empty and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public void deleteHistoryRecord(List<SubjectHistory> list) {
        mView.showDialog();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getId()).append(",");
        }
        Map<String, String> map = new HashMap<>();
        // Records with ids 3 and 7 build "3,7," and are sent as ids "3,7".
        map.put("ids", sb.substring(0, sb.length() - 1));
        subjectModel.deleteHistoryRecord(map, new ResponseCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseData>() {
                }.getType();
                BaseData baseData = gson.fromJson(response.body(), type);
                int code = baseData.getCode();
                switch (code) {
                    case 10200:
                        // This branch does not call dismiss; only the other two branches and
                        // onError do.
                        mView.onDeleteRecordSuccess();
                        break;
                    case 10600:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(baseData.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast(R.string.network_error);
            }
        });
    }

}
