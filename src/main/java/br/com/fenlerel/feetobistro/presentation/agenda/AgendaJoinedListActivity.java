/*
 * Shows the agenda events the user has joined. onCreate binds the views, sets up the toolbar and a
 * vertical RecyclerView, then starts one asynchronous load through the agenda controller. The load
 * callbacks switch between the progress container, the list and the empty-state layout, so after
 * either callback the progress is hidden and either the list or the empty state is visible.
 * Tapping an item opens the details screen, flagged as coming from the user's own events.
 */
package br.com.fenlerel.feetobistro.presentation.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.ControllerListener;
import br.com.fenlerel.feetobistro.controller.agenda.AgendaController;
import br.com.fenlerel.feetobistro.controller.agenda.AppAgendaController;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;
import br.com.fenlerel.feetobistro.presentation.agenda.adapter.AppointmentUserRecyclerAdapter;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class AgendaJoinedListActivity extends BaseActivity {

    @BindView(R.id.agenda_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.agenda_list)
    protected RecyclerView mJoinedList;

    @BindView(R.id.agenda_list_empty)
    protected LinearLayout mEmptyState;

    @BindView(R.id.agenda_progress_container)
    protected LinearLayout mProgressView;

    private AppointmentUserRecyclerAdapter mAppointmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_joined_list);

        // Binding must run before initializeActionBar and initializeListView, because both read
        // the bound fields.
        ButterKnife.bind(this);

        initializeActionBar();
        // The adapter is created here, before loadAgenda runs, so the success callback always has
        // an adapter to fill.
        initializeListView();

        loadAgenda();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initializeActionBar() {
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.agenda_joined_title);
            setSupportActionBar(mToolbar);
            // setSupportActionBar must come first so getSupportActionBar returns this toolbar. The
            // up arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeListView() {


        mAppointmentAdapter = new AppointmentUserRecyclerAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mJoinedList.setLayoutManager(layoutManager);
        mJoinedList.setAdapter(mAppointmentAdapter);

        mAppointmentAdapter.setOnItemClickListener(new AppointmentUserRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull WsAgenda appointment) {
                // The details screen receives the tapped item plus a true flag marking it as
                // opened from the joined list.
                Intent intent = new Intent(AgendaJoinedListActivity.this, AgendaDetailsActivity.class);
                intent.putExtra(AgendaDetailsActivity.KEY_ITEM, appointment);
                intent.putExtra(AgendaDetailsActivity.KEY_FROM_MY_EVENTS, true);
                startActivity(intent);
            }
        });


    }

    private void loadAgenda() {
        // The progress container stays visible until one of the two callbacks hides it.
        mProgressView.setVisibility(View.VISIBLE);

        // A new controller is built for each load and not kept, so every call to loadAgenda starts
        // an independent request.
        AgendaController agendaController = new AppAgendaController();
        agendaController.getJoinedList(new ControllerListener<List<WsAgendaEvent>>() {
            @Override
            public void onSuccess(@NonNull List<WsAgendaEvent> result) {
                mProgressView.setVisibility(View.GONE);
                // An empty result is shown the same way as an error: the list is hidden and the
                // empty-state layout appears, while the adapter keeps whatever it held before.
                if (result.isEmpty()) {
                    mJoinedList.setVisibility(View.GONE);
                    mEmptyState.setVisibility(View.VISIBLE);
                } else {
                    mJoinedList.setVisibility(View.VISIBLE);
                    mEmptyState.setVisibility(View.GONE);
                    // This is the only place the adapter receives data; it reorders the events
                    // into upcoming items followed by past ones.
                    mAppointmentAdapter.setAgendaEventList(result);
                }
            }

            @Override
            public void onError(BusinessException.BusinessErrorCode errorCode) {
                mProgressView.setVisibility(View.GONE);
                mJoinedList.setVisibility(View.GONE);
                mEmptyState.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this activity. Every other item falls through to the base class,
        // and its answer is returned.
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
