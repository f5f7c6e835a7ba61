package app.model;

/**
 * One stage of an inspection flow: the stage id and the config flags that show or hide it (either
 * may be null).
 */
public class InspectionFlow {
    private final String stageId;
    private final String showFlag;
    private final String hideFlag;

    public InspectionFlow(String stageId, String showFlag, String hideFlag) {
        this.stageId = stageId;
        this.showFlag = showFlag;
        this.hideFlag = hideFlag;
    }

    public String getStageId() {
        return stageId;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public String getHideFlag() {
        return hideFlag;
    }
}
