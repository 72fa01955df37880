/*
 * loadProjects shows a loading text, then asks an IProjectService from the shared Retrofit for
 * page 1. The request runs on the io scheduler and its result comes back on the main thread.
 * There, onNext passes the reply to showProjects, and onError writes the error into the same
 * TextView. showProjects shows one of three texts: the server's error message, an empty notice, or
 * one formatted block per project.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.modle.result.ProjectItem;
import com.allavex.linkblock.common.modle.result.ProjectWebResult;
import com.allavex.linkblock.common.retrofit.IProjectService;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.web.BaseWebService;
import com.allavex.linkblock.ui.base.BaseLogActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the first page of projects of every status straight through the shared Retrofit and
 * prints id, status and dates of each. A failure prints the error instead.
 */
public class RetrofitActivity extends BaseLogActivity {

    private static final String TAG = RetrofitActivity.class.getSimpleName();

    private TextView mResultTv;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, RetrofitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrofit);
        mResultTv = (TextView) findViewById(R.id.retrofit_result_tv);
        // Every onCreate sends a new request, including one after a configuration change.
        loadProjects();
    }

    private void loadProjects() {
        // Stays until the reply or the error replaces it.
        mResultTv.setText(R.string.string_retrofit_loading);
        // A null status leaves the query parameter out, which asks for projects of every status.
        BaseWebService.retrofit.create(IProjectService.class).listProject(null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProjectWebResult>() {
                    // observeOn delivers this on the main thread, so the TextView can be set
                    // directly.
                    @Override
                    public void onNext(ProjectWebResult projectWebResult) {
                        showProjects(projectWebResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own onError runs first, then the text is replaced.
                        super.onError(e);
                        // String.valueOf turns a null message into the text "null" instead of
                        // passing null to the format.
                        mResultTv.setText(getString(R.string.string_retrofit_error, String.valueOf(e.getMessage())));
                    }

                    // All output happens in onNext or onError, so completion needs nothing.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showProjects(ProjectWebResult projectWebResult) {
        // Nothing filters the reply here, so a rejection by the server is shown like an error.
        if (projectWebResult.getError_code() != 0) {
            mResultTv.setText(getString(R.string.string_retrofit_error, projectWebResult.getError_msg()));
            return;
        }
        // Anything CollectionUtil does not count as non-empty shows the empty text, not a blank
        // result.
        if (!CollectionUtil.isNotEmpty(projectWebResult.getProjects())) {
            mResultTv.setText(R.string.string_retrofit_empty);
            return;
        }
        // Each project becomes one formatted block, and blocks are separated by a blank line.
        StringBuilder builder = new StringBuilder();
        for (ProjectItem projectItem : projectWebResult.getProjects()) {
            builder.append(getString(R.string.string_retrofit_project_item, projectItem.getId(),
                    projectItem.getStatus(), projectItem.getBegin_time(), projectItem.getEnd_time()));
            builder.append("\n\n");
        }
        // trim drops the two newlines after the last block. For example, "A\n\nB\n\n" becomes
        // "A\n\nB".
        mResultTv.setText(builder.toString().trim());
    }
}
