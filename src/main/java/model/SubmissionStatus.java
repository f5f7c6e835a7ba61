package model;

/**
 * Progress payload of SubmittingService: the local path of a submission (first) and its status
 * message (second). Both are null when the service is idle.
 */
public class SubmissionStatus {
    private final String first;
    private final String second;

    public SubmissionStatus(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
