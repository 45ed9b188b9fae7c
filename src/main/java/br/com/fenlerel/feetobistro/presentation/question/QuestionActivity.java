/*
 * Shows a questionnaire and sends the user's answers. onCreate binds the views and starts a
 * LoaderQuestion. Its result comes back through onSuccess(Object), which stores the questions;
 * updateList then inflates one row per question, with a slider for numeric questions and a text
 * field for the rest, and records each row's controls in mAnswerControlList. The send button turns
 * those controls into WsAnswer objects and hands them to a LoaderAnswer; the no-argument onSuccess
 * then confirms and closes the screen. A failure goes to onFailed, which hides the progress view
 * and shows an error toast.
 */
package br.com.fenlerel.feetobistro.presentation.question;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.BusinessException;
import br.com.fenlerel.feetobistro.controller.question.LoaderAnswer;
import br.com.fenlerel.feetobistro.controller.question.LoaderAnswerListener;
import br.com.fenlerel.feetobistro.controller.question.LoaderQuestion;
import br.com.fenlerel.feetobistro.controller.question.LoaderQuestionListener;
import br.com.fenlerel.feetobistro.data.gson.QuestionType;
import br.com.fenlerel.feetobistro.data.model.WsAnswer;
import br.com.fenlerel.feetobistro.data.model.WsQuestion;
import br.com.fenlerel.feetobistro.presentation.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity
        implements LoaderQuestionListener, LoaderAnswerListener {

  public static final String TAG = QuestionActivity.class.getSimpleName();
  /**
   * Set from the question loader's result; null until that result arrives.
   */
  private List<WsQuestion> mQuestionList;
  /**
   * One entry per inflated question row, in list order; it stays null until a non-empty question
   * list is shown, and while it is null or empty sendQuestionResult sends nothing.
   */
  private List<AnswerControl> mAnswerControlList = null;

  /**
   * Shows the seek bar value (1-based) in the note view stored as its tag
   */
  private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // The tag is the note TextView set in updateList; progress is 0-based, so progress 0 shows
      // "1" and progress 4 shows "5".
      TextView noteSeeker = (TextView) seekBar.getTag();
      noteSeeker.setText(String.valueOf(progress + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
  };

  //region Views
  @BindView(R.id.question_progress_container)
  protected LinearLayout mProgressView;
  @BindView(R.id.question_scroll)
  protected ScrollView mQuestionScroll;
  @BindView(R.id.question_list)
  protected LinearLayout mQuestionContainer;
  @BindView(R.id.question_list_empty)
  protected TextView mTextEmpty;
  @BindView(R.id.question_toolbar)
  protected Toolbar mToolbar;
  //endregion

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_question);
    // Binding must come before initializeActionBar and loadQuestion, because both use bound views.
    ButterKnife.bind(this);
    initializeActionBar();
    loadQuestion();
  }

  /**
   * Starts the Toolbar
   */
  protected void initializeActionBar() {
    if (mToolbar != null) {
      mToolbar.setTitle(R.string.question_title);
      setSupportActionBar(mToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    boolean ret = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up arrow just closes this screen.
        finish();
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
        break;
    }
    return ret;
  }

  /**
   * Sends the answers to the questions.
   */
  @OnClick(R.id.question_send)
  protected void sendQuestionResult() {
    List<WsAnswer> wsAnswerList = new ArrayList<>();
    // With no rows nothing is sent and the progress view stays hidden.
    if (mAnswerControlList != null && !mAnswerControlList.isEmpty()) {
      for (AnswerControl answerControl : mAnswerControlList) {
        // Both the slider and the text are read for every row, but the question type picks only
        // one; a slider at progress 6 sends "7".
        String noteValue = String.valueOf(answerControl.seekBar.getProgress() + 1);
        String answer = answerControl.editText.getText().toString();
        long questionId = answerControl.wsQuestion.getId();

        WsAnswer wsAnswer = new WsAnswer();
        wsAnswer.setQuestionId(questionId);
        // Numeric questions send the slider value; every other type sends the text field as typed,
        // which may be empty.
        if (QuestionType.NUMERIC.getValue() == answerControl.wsQuestion.getQuestionType()) {
          wsAnswer.setAnswer(noteValue);
        } else {
          wsAnswer.setAnswer(answer);
        }
        wsAnswerList.add(wsAnswer);
      }

      // Shown here and hidden again in onSuccess() or onFailed, whichever the answer loader calls.
      mProgressView.setVisibility(View.VISIBLE);

      LoaderAnswer loaderAnswer = new LoaderAnswer(this);
      loaderAnswer.load(wsAnswerList);
    }
  }

  /**
   * Loads the questions
   */
  private void loadQuestion() {
    mProgressView.setVisibility(View.VISIBLE);
    LoaderQuestion loaderQuestion = new LoaderQuestion(this);
    loaderQuestion.load();
  }

  /**
   * Updates the question list
   */
  private void updateList() {
    // Skips all view work when the activity is closing, since the loader's result can arrive after
    // finish.
    if (!isFinishing()) {
      if (mQuestionList == null || mQuestionList.isEmpty()) {
        mTextEmpty.setVisibility(View.VISIBLE);
        mQuestionContainer.setVisibility(View.GONE);
        mQuestionScroll.setVisibility(View.GONE);
      } else {
        mAnswerControlList = new ArrayList<>(mQuestionList.size());
        mTextEmpty.setVisibility(View.GONE);
        mQuestionContainer.setVisibility(View.VISIBLE);
        mQuestionScroll.setVisibility(View.VISIBLE);

        for (WsQuestion wsQuestion : mQuestionList) {
          // Inflated with no parent, so the layout_ attributes on the row's root are not applied;
          // addView attaches it further down.
          View root =
                  LayoutInflater.from(this).inflate(R.layout.view_item_question, null);
          TextView title = (TextView) root.findViewById(R.id.question_item_title);
          TextView description = (TextView) root.findViewById(R.id.question_item_desc);
          LinearLayout numberContainer =
                  (LinearLayout) root.findViewById(R.id.question_number_container);
          LinearLayout textContainer = (LinearLayout) root.findViewById(R.id.question_text_container);
          TextView note = (TextView) root.findViewById(R.id.question_note);
          EditText editText = (EditText) root.findViewById(R.id.question_text);
          SeekBar seekBar = (SeekBar) root.findViewById(R.id.question_seeker);
          ImageView image = (ImageView) root.findViewById(R.id.question_item_image);

          title.setText(wsQuestion.getTitle());
          description.setText(wsQuestion.getDescription());

          // Unlike the cart rows, the photo path is passed to Picasso without a null or empty
          // check.
          Picasso.with(this).load(wsQuestion.getPhotoPath())
                  .placeholder(R.drawable.img_placeholder_question).into(image);
          if (QuestionType.NUMERIC.getValue() == wsQuestion.getQuestionType()) {
            numberContainer.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.GONE);
            // The note view goes into the tag so the shared mSeekBarChangeListener knows which
            // label to update.
            seekBar.setTag(note);
            seekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            // Shows "5" when the question has no stored answer, otherwise the stored answer, on which
            // the slider then stands so that sending again keeps it.
            note.setText((wsQuestion.getAnswer() == null || wsQuestion.getAnswer().isEmpty()) ? "5"
                    : wsQuestion.getAnswer());
            if (wsQuestion.getAnswer() != null && !wsQuestion.getAnswer().isEmpty()) {
              // A stored answer must parse as an integer, or parseInt throws; "7" puts the slider
              // at progress 6. If the progress changes, the listener fires and writes the same
              // value into the note.
              seekBar.setProgress(Integer.parseInt(wsQuestion.getAnswer()) - 1);
            }
          } else {
            numberContainer.setVisibility(View.GONE);
            textContainer.setVisibility(View.VISIBLE);
            // A null answer leaves the field empty.
            editText.setText(wsQuestion.getAnswer());
          }
          // Add the list of question controls and update questions
          AnswerControl answerControl = new AnswerControl();
          answerControl.editText = editText;
          answerControl.seekBar = seekBar;
          answerControl.wsQuestion = wsQuestion;
          mAnswerControlList.add(answerControl);
          mQuestionContainer.addView(root);
        }
      }
    }
  }

  @Override
  public void onSuccess(Object result) {
    mProgressView.setVisibility(View.GONE);
    // Unchecked cast: the question loader must deliver a List of WsQuestion.
    mQuestionList = (List<WsQuestion>) result;
    updateList();
  }

  @Override
  public void onSuccess() {
    // Reached after the answers are sent: the progress view is hidden, a confirmation toast shows
    // and the screen closes.
    mProgressView.setVisibility(View.GONE);
    Toast.makeText(this, R.string.question_sent, Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override
  public void onFailed(BusinessException.BusinessErrorCode errorCode) {
    // The error code is not used, and the screen stays open, so the user can press send again.
    mProgressView.setVisibility(View.GONE);
    Toast.makeText(this, R.string.question_error, Toast.LENGTH_SHORT).show();
  }

  /**
   * Class containing the controls so we get proper questions and answers
   */
  private class AnswerControl {
    /**
     * One per question row. The text field and the slider are both kept, whichever one is visible,
     * along with the question whose id and type decide what the answer holds.
     */
    EditText editText;
    SeekBar seekBar;
    WsQuestion wsQuestion;
  }
}
