/*
 * Holds a search's matched stickers and tags; the constructor keeps both list references without
 * copying them, and the getters return those same references.
 */
package com.dorberel.kit.sdk.bitmoji.search;

import com.dorberel.kit.sdk.bitmoji.models.Sticker;

import java.util.List;

public class SearchResult
{
    public final List<Sticker> stickers;
    public final List<String> tags;

    public SearchResult(List<Sticker> stickers, List<String> tags)
    {
        this.stickers = stickers;
        this.tags = tags;
    }

    public List<Sticker> getStickers()
    {
        return stickers;
    }

    public List<String> getTags()
    {
        return tags;
    }


}
