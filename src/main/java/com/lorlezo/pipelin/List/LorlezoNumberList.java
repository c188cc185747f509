package com.lorlezo.pipelin.List;

import java.util.List;

/**
 * A company's numbers as text. numbers stays null until setNumbers runs; the list given is kept
 * as is, not copied.
 */
public class LorlezoNumberList {
    private List<String> numbers;

    public List<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }
}
