/*
 * Checks the question bank parsed from the XML resources: the topic list that TopicsActivity
 * builds, and the questions QuestionActivity keeps in its xmlQuestionList field, read by
 * reflection.
 */
package com.mirodor.vedicmath;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The question bank as TopicsActivity and QuestionActivity parse it. */
public class QuestionBankTest extends AppTestSupport {

    @Test
    public void everyTopicIsListedOnceInThemeListOrderWithItsQuestionCount() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        // Opening topics twice checks that a second read does not add any topic to the list a
        // second time.
        openTopics();
        openTopics();
        List<String> listed = new ArrayList<>();
        TopicList topics = TopicList.getInstance();
        for (int i = 0; i < topics.size(); i++) {
            // Each entry is written as id:questionCount, with :free added for free topics, to
            // compare against one expected list.
            listed.add(topics.get(i).getId() + ":" + topics.get(i).getQuestionCount() + (topics.get(i).isFree() ? ":free" : ""));
        }
        assertEquals(Arrays.asList("multiply11:3", "squares5:2", "nikhilam:2", "pictures:2", "crosswise:2", "free1000:2:free"), listed);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachQuizQuestionHoldsItsAnswerAtIndexFourAndBlankChoicesForDoNotShow() throws Exception {
        storeSettings("Ravi", MODE_EXAM, false);
        // Reads QuestionActivity's private parsed list, so renaming that field breaks this test.
        Field parsed = QuestionActivity.class.getDeclaredField("xmlQuestionList");
        parsed.setAccessible(true);
        int blanks = 0;
        // Only quiz topics are checked; the two lesson topics have no answer to check.
        for (int position : new int[] {MULTIPLY11, SQUARES5, PICTURES, FREE1000}) {
            for (Question question : (List<Question>) parsed.get(openQuiz(position).get())) {
                // Index 4 holds the answer and indexes 0 to 3 hold the shown choices, so the
                // answer must be one of them.
                String answer = question.getChoice(4);
                List<String> choices = Arrays.asList(question.getChoice(0), question.getChoice(1),
                        question.getChoice(2), question.getChoice(3));
                assertTrue(question.getQuestion(), !answer.isEmpty() && choices.contains(answer));
                // Counts questions with any blank choice. Exactly one is expected: the squares5
                // question whose fourth card QuestionTest expects to be hidden.
                blanks += choices.contains("") ? 1 : 0;
                if (question.getQuestion().equals("72 x 11 = ?")) {
                    assertTrue(choices.containsAll(Arrays.asList("782", "702", "892", "792")));
                }
            }
        }
        assertEquals(1, blanks);
    }
}
