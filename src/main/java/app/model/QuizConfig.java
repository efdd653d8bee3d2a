/*
 * Quiz settings fixed by the no-argument constructor: 300 questions, none with images, and the 26
 * letters A to Z, with value equality, hashing and a text form over those three fields.
 */
package app.model;

import util.Checks;

public final class QuizConfig {

    public final int countQuestions;

    public final int countQuestionsWithImages;
    public final String letters;

    /**
     * Every field is final and gets a constant here, so instances built this way are all equal to
     * each other and share one hash.
     */
    public QuizConfig() {
        countQuestions = 300;
        countQuestionsWithImages = 0;
        letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return equal;
        }
        if (!(obj instanceof QuizConfig)) {
            return false;
        }
        QuizConfig other = (QuizConfig) obj;
        int ownValue = countQuestions;
        int otherValue = other.countQuestions;
        if (ownValue != otherValue) {
            return false;
        }
        ownValue = countQuestionsWithImages;
        otherValue = other.countQuestionsWithImages;
        if (ownValue != otherValue) {
            return false;
        }
        String ownLetters = letters;
        String otherLetters = other.letters;
        if (!Checks.areEqual(ownLetters, otherLetters)) {
            return false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // For the constructor's values this is letters.hashCode() + (300 * 31 + 0) * 31, which is
        // letters.hashCode() + 288300.
        return letters.hashCode() + ((countQuestions * 31 + countQuestionsWithImages) * 31);
    }

    @Override
    public final String toString() {
        // The label written is Config, not the class name.
        StringBuilder sb = new StringBuilder("Config(countQuestions=");
        sb.append(countQuestions);
        sb.append(", countQuestionsWithImages=");
        sb.append(countQuestionsWithImages);
        sb.append(", letters=");
        return androidx.activity.ToStringHelper.finish(sb, letters, ")");
    }
}
