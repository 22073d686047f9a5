package app.inject;

public interface CandidateInjector {
    /**
     * Component entry point that fills the injected fields of a ProfileV1Fragment.
     */
    void injectCandidate(ProfileV1Fragment sectionDetailFragment);
}
