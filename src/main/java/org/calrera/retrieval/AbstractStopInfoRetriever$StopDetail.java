package org.calrera.retrieval;

/** Extra facts of a stop; locationType 2 marks a metro station entrance. */
public class AbstractStopInfoRetriever$StopDetail {
    public int locationType;
}
